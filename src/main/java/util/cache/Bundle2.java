/*
 * Subclass of Bundle whose constructor passes its five arguments to the parent and fills every
 * other parent slot with null.
 */
package util.cache;

import util.buffer.ByteHolder;

public final class Bundle2 extends Bundle {

    Bundle2(final String rawId, final Registry registry, final byte[] packageObfuscatedData,
            final ByteHolder[] indirectHolders, final byte[] packageObfuscatedData2) {
        super(rawId, registry, packageObfuscatedData, indirectHolders, null, null, null, null,
                packageObfuscatedData2, null, null, null);
    }

}
