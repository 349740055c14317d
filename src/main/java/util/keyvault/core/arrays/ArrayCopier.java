package util.keyvault.core.arrays;

import java.util.Arrays;

/** Copies of byte arrays. */
public final class ArrayCopier {

    private ArrayCopier() {
    }

    public static byte[] copyOfLength(byte[] original, int length) {
        return Arrays.copyOf(original, length);
    }
}
