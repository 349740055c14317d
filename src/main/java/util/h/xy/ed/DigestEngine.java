package util.h.xy.ed;

import util.h.xy.eb.Engine;

/** The SHA-256 digest engine. */
public final class DigestEngine implements Engine {

    @Override
    public String getKey() {
        return "SHA-256";
    }
}
