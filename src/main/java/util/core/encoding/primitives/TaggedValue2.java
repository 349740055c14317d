package util.core.encoding.primitives;

/** The raw contents of a universal primitive, handed to its {@link PrimitiveType}. */
final class TaggedValue2 {

    private final byte[] value;

    TaggedValue2(byte[] value) {
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
