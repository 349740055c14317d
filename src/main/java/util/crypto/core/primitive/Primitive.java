package util.crypto.core.primitive;

/** The AES block cipher primitive. */
public final class Primitive {

    public String getAlgorithm() {
        return "AES";
    }
}
