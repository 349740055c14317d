package util.cache;

/** A key registered in a Registry under its name, with the mode it serves. */
public interface KeyProvider {
    enum Mode {
        PRIMARY,
        SECONDARY
    }

    String getKey();

    Mode getKind();
}
