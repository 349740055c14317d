package util.crypto.core.keys;

/** The parameters of a key's algorithm. */
public interface KeyParameters {
}
