package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The SHAKE digest engine of the given output size in bits. */
public final class SizedEngine implements Engine {

    private final int bits;

    public SizedEngine(int bits) {
        this.bits = bits;
    }

    @Override
    public String getKey() {
        return "SHAKE" + bits;
    }
}
