package util.buffer;

/** The kind of handler a descriptor stands for. */
public interface Handler2 {
    enum Kind {
        DEFAULT
    }
}
