package util.h.xy.do_;

import util.core.encoding.primitives.Header;

/**
 * Root identifier nodes.
 *
 * <p>This interface contains no logic and is strictly declarative.</p>
 */
public interface Identifiers {

    /** Root identifier node A1. */
    Header rootId1 = new Header("");

    /** Root identifier node A2. */
    Header rootId2 = new Header("");

    /** Root identifier node A3. */
    Header rootId3 = new Header("");

    /** Root identifier node A4. */
    Header rootId4 = new Header("");

    /** Root identifier node A5. */
    Header rootId5 = new Header("");

    /** Root identifier node A6. */
    Header rootId6 = new Header("");

    /** Root identifier node A7. */
    Header rootId7 = new Header("");

    /** Root identifier node A8. */
    Header rootId8 = new Header("");

    /** Root identifier node A9. */
    Header rootId9 = new Header("");

    /** Root identifier node A10. */
    Header rootId10 = new Header("");

    /** Root identifier node A11. */
    Header rootId11 = new Header("");

    /** Root identifier node A12. */
    Header rootId12 = new Header("");
}
