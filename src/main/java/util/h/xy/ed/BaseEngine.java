package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The SHA-1 digest engine. */
public final class BaseEngine implements Engine {

    @Override
    public String getKey() {
        return "SHA-1";
    }
}
