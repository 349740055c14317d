package util.core.encoding.primitives;

/** Marks a value type of the encoding. */
public interface Marker {
}
