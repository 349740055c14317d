package util.lib.asn1.core;

import util.core.encoding.primitives.Encodable;

/** A context-specific tagged object. */
public interface TaggedObject extends Encodable {

    int tagNo();

    boolean isExplicit();

    Encodable getObject();
}
