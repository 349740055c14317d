package util.core.encoding.primitives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import util.lib.asn1.core.TaggedObject;

/** A context-specific tagged object ([n] EXPLICIT or IMPLICIT). */
public class TaggedValue extends EncodablePrimitive implements TaggedObject {

    private final int tagNo;
    private final boolean explicit;
    private final Encodable obj;
    private final Encodable[] parsed;
    private final byte[] raw;

    public TaggedValue(boolean explicit, int tagNo, Encodable obj) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.obj = obj;
        this.parsed = null;
        this.raw = null;
    }

    /** A tagged object as read: its children when constructed, else its raw contents. */
    TaggedValue(int tagNo, Encodable[] parsed, byte[] raw) {
        this.explicit = parsed != null && parsed.length == 1;
        this.tagNo = tagNo;
        this.obj = null;
        this.parsed = parsed;
        this.raw = raw;
    }

    public static TaggedValue getInstance(Object obj) {
        if (obj == null || obj instanceof TaggedValue) {
            return (TaggedValue) obj;
        }
        if (obj instanceof Encodable && ((Encodable) obj).normalize() instanceof TaggedValue) {
            return (TaggedValue) ((Encodable) obj).normalize();
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    /** Returns the value a tagged object carries: its content when explicit, the object itself when implicit. */
    public static TaggedValue getInstance(TaggedObject tagged, boolean explicit) {
        return explicit ? getInstance(tagged.getObject()) : getInstance(tagged.normalize());
    }

    @Override
    public int tagNo() {
        return tagNo;
    }

    @Override
    public boolean isExplicit() {
        return explicit;
    }

    @Override
    public Encodable getObject() {
        if (obj != null) {
            return obj;
        }
        if (parsed != null) {
            return parsed.length == 1 ? parsed[0] : new SequenceEncoder(parsed);
        }
        return new PlainOctetString(raw, false);
    }

    Encodable[] elements() {
        if (parsed != null) {
            return parsed;
        }
        EncodablePrimitive inner = getObject().normalize();
        return inner instanceof EncodedKey ? ((EncodedKey) inner).elements : new Encodable[] {inner};
    }

    private boolean constructed() {
        if (obj == null) {
            return parsed != null;
        }
        return explicit || obj.normalize().isConstructed();
    }

    private byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrimitiveWriter writer = PrimitiveWriter.create(out);
        if (raw != null) {
            return raw;
        }
        if (parsed != null) {
            for (Encodable element : parsed) {
                writer.writeElement(element.normalize(), true);
            }
            return out.toByteArray();
        }
        writer.writeElement(obj.normalize(), true);
        byte[] whole = out.toByteArray();
        return explicit ? whole : ByteStream.contentsOf(whole);
    }

    @Override
    void writeContents(PrimitiveWriter output, boolean writeTag) throws IOException {
        output.writeTagged(writeTag, (constructed() ? 0xA0 : 0x80) | tagNo, contents());
    }

    @Override
    int encodedLength(boolean writeTag) throws IOException {
        return PrimitiveWriter.lengthOf(writeTag, contents().length);
    }

    @Override
    boolean isConstructed() {
        return constructed();
    }

    @Override
    boolean matchesValue(EncodablePrimitive other) {
        try {
            return other instanceof TaggedValue && tagNo == ((TaggedValue) other).tagNo
                    && Arrays.equals(contents(), ((TaggedValue) other).contents());
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            return tagNo ^ Arrays.hashCode(contents());
        } catch (IOException e) {
            return tagNo;
        }
    }

    @Override
    public String toString() {
        return "[" + tagNo + "]" + getObject();
    }
}
