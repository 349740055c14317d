package util.lib.asn1.core;

import util.core.encoding.primitives.Encodable;

/** A value that can stand as the second member of a choice sequence. */
public interface ChoiceValue extends Encodable {
}
