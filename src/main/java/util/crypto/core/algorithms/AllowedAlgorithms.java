package util.crypto.core.algorithms;

import util.core.encoding.primitives.Header;

/** Identifiers of the allowed algorithms; their text is hidden in this tree, like the OID roots of util.h.xy.dp.Oids. */
public interface AllowedAlgorithms {
    Header FIRST = new Header("");
    Header SECOND = new Header("");
    Header THIRD = new Header("");
    Header FOURTH = new Header("");
    Header FIFTH = new Header("");
    Header SIXTH = new Header("");
}
