package util.crypto.support;

/** Checks on arrays. */
public final class ArrayChecks {

    private ArrayChecks() {
    }

    public static boolean isNullOrEmpty(byte[] array) {
        return array == null || array.length == 0;
    }
}
