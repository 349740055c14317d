package util.core.text.cipher;

// String-decoder state holder: only the static fields and lock its decoders use.
public final class CipherState2 {
    public static int cursor;
    public static final Object nameKey = new Object();
    public static int slotA;
    public static int slotB;

    public static void initTables(int[] keys) {
    }

    public static int baseIndex(int value) {
        return value;
    }

    private CipherState2() {
    }
}
