package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The MD5 digest engine. */
public final class ListEngine implements Engine {

    @Override
    public String getKey() {
        return "MD5";
    }
}
