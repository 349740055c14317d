package util.core.encoding.primitives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

import util.lib.asn1.core.TaggedObject;

/** An ASN.1 SEQUENCE: an ordered list of elements. */
public class EncodedKey extends EncodablePrimitive {

    final Encodable[] elements;

    EncodedKey(Encodable[] elements) {
        this.elements = elements;
    }

    /** Returns the sequence held by or encoded in {@code obj} (a sequence, an encodable or its encoding). */
    public static EncodedKey getInstance(Object obj) {
        if (obj == null || obj instanceof EncodedKey) {
            return (EncodedKey) obj;
        }
        if (obj instanceof Encodable) {
            EncodablePrimitive primitive = ((Encodable) obj).normalize();
            if (primitive instanceof EncodedKey) {
                return (EncodedKey) primitive;
            }
        } else if (obj instanceof byte[]) {
            try {
                return getInstance(fromBytes((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct sequence from byte[]: " + e.getMessage());
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    /** Returns the sequence in a tagged object: its content when explicit, its elements when implicit. */
    public static EncodedKey getInstance(TaggedObject tagged, boolean explicit) {
        if (explicit) {
            return getInstance(tagged.getObject());
        }
        return new SequenceEncoder(((TaggedValue) tagged.normalize()).elements());
    }

    /** Reads the sequence from a read value. */
    public static EncodedKey parse(Object value) {
        return getInstance(value);
    }

    public int size() {
        return elements.length;
    }

    public Encodable get(int index) {
        return elements[index];
    }

    public Encodable elementAt(int index) {
        return elements[index];
    }

    public Enumeration<Encodable> elements() {
        return Collections.enumeration(Arrays.asList(elements));
    }

    @Override
    public int hashCode() {
        int hash = elements.length;
        for (Encodable element : elements) {
            hash = hash * 257 ^ element.normalize().hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return Arrays.toString(elements);
    }

    private byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrimitiveWriter writer = PrimitiveWriter.create(out);
        for (Encodable element : elements) {
            writer.writeElement(element.normalize(), true);
        }
        return out.toByteArray();
    }

    @Override
    void writeContents(PrimitiveWriter output, boolean writeTag) throws IOException {
        output.writeTagged(writeTag, 0x30, contents());
    }

    @Override
    int encodedLength(boolean writeTag) throws IOException {
        return PrimitiveWriter.lengthOf(writeTag, contents().length);
    }

    @Override
    boolean isConstructed() {
        return true;
    }

    @Override
    boolean matchesValue(EncodablePrimitive other) {
        if (!(other instanceof EncodedKey) || ((EncodedKey) other).size() != size()) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            if (!elements[i].normalize().matches(((EncodedKey) other).elements[i].normalize())) {
                return false;
            }
        }
        return true;
    }
}
