package util.cache;

import util.buffer.ByteHolder;

/** A package of obfuscated data with the registry of keys that opens it. */
public class Bundle {
    final String rawId;
    final Registry registry;
    final byte[][] data;
    final ByteHolder[] indirectHolders;

    Bundle(final String rawId, final Registry registry, final byte[] data0, final ByteHolder[] indirectHolders,
            final byte[] data1, final byte[] data2, final byte[] data3, final byte[] data4,
            final byte[] data5, final byte[] data6, final byte[] data7, final byte[] data8) {
        this.rawId = rawId;
        this.registry = registry;
        this.indirectHolders = indirectHolders;
        this.data = new byte[][] {data0, data1, data2, data3, data4, data5, data6, data7, data8};
    }

    public String getId() {
        return rawId;
    }

    public Registry getRegistry() {
        return registry;
    }
}
