package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The SHA3- digest engine of the given output size in bits. */
public final class BufferEngine implements Engine {

    private final int bits;

    public BufferEngine(int bits) {
        this.bits = bits;
    }

    @Override
    public String getKey() {
        return "SHA3-" + bits;
    }
}
