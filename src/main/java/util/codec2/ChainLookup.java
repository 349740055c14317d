/*
 * Asks each CryptoException in its list to resolve a ByteBlock key and returns the first non-null
 * answer, so list order sets priority.
 */
package util.codec2;

import java.util.Iterator;
import java.util.List;

public final class ChainLookup {
    private final List<CryptoException> items;

    /**
     * Stores the caller's list itself, so later changes to that list change what resolve sees.
     */
    protected ChainLookup(List<CryptoException> list) {
        this.items = list;
    }

    // Returns the first non-null result of the items, in list order.
    public CryptoException resolve(ByteBlock key) {
        Iterator<CryptoException> it;
        it = this.items.iterator();
        while (it.hasNext()) {
            CryptoException re = it.next().resolve(key);
            if ((re == null) == false) {
                return re;
            }
        }
        // Also reached when the list is empty.
        return null;
    }
}
