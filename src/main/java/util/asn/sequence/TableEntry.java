package util.asn.sequence;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;

/** A structure held as the sequence of its elements. */
public final class TableEntry extends Asn1Object {

    private final EncodedKey sequence;

    private TableEntry(EncodedKey sequence) {
        this.sequence = sequence;
    }

    public static TableEntry getInstance(Object obj) {
        if (obj == null || obj instanceof TableEntry) {
            return (TableEntry) obj;
        }
        return new TableEntry(EncodedKey.getInstance(obj));
    }

    @Override
    public EncodablePrimitive toASN1Primitive() {
        return sequence;
    }
}
