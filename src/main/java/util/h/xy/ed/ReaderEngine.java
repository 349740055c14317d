package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The SHA-224 digest engine. */
public final class ReaderEngine implements Engine {

    @Override
    public String getKey() {
        return "SHA-224";
    }
}
