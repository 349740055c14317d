package util.secure.crypto.support;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Records the secret blocks in use, for as long as they are reachable. */
public final class BlockInfo {

    private static final Set<byte[]> BLOCKS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private BlockInfo() {
    }

    public static void recordBlock(byte[] block) {
        if (block != null) {
            BLOCKS.add(block);
        }
    }
}
