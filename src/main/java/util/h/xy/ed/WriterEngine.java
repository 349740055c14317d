package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The SHA-512 digest engine. */
public final class WriterEngine implements Engine {

    @Override
    public String getKey() {
        return "SHA-512";
    }
}
