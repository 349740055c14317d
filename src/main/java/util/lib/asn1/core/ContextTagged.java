package util.lib.asn1.core;

import util.core.encoding.primitives.Encodable;
import util.core.encoding.primitives.TaggedValue;

/** A context-specific tag put on an object: [tagNo] EXPLICIT when {@code explicit}, else IMPLICIT. */
public class ContextTagged extends TaggedValue {

    public ContextTagged(boolean explicit, int tagNo, Encodable obj) {
        super(explicit, tagNo, obj);
    }
}
