package util.crypto.core.base;

import util.core.encoding.primitives.Header;

/** Identifiers the algorithm table names; their text is hidden in this tree, like the OID roots of util.h.xy.dp.Oids. */
public interface AlgorithmOids {
    Header STANDALONE = new Header("");
    Header GROUPED_LOW = new Header("");
    Header GROUPED_MID = new Header("");
    Header GROUPED_HIGH = new Header("");
    Header VALUE_ONLY = new Header("");
}
