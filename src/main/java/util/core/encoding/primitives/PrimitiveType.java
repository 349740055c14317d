package util.core.encoding.primitives;

/** A universal primitive type: its class, its tag and how its contents are read. */
abstract class PrimitiveType {

    final Class<?> javaClass;
    final int tag;

    PrimitiveType(Class<?> javaClass, int tag) {
        this.javaClass = javaClass;
        this.tag = tag;
    }

    abstract EncodablePrimitive decode(TaggedValue2 raw);
}
