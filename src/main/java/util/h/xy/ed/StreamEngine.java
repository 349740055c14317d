package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The SHA-384 digest engine. */
public final class StreamEngine implements Engine {

    @Override
    public String getKey() {
        return "SHA-384";
    }
}
