package util.h.xy.token;

/**
 * Holds a byte array.
 */
public final class SeedHolder {

    private static int counter;

    private byte[] bytes;

    private static int flag = 1;

    /** @return the stored byte array, or {@code null} if not yet set */
    public byte[] getBytes() {
        byte[] arr = this.bytes;
        int f = flag + 81;
        counter = f % 128;
        int o = f % 2;
        int f2 = ((flag | 77) << 1) - (flag ^ 77);
        counter = f2 % 128;
        int o2 = f2 % 2;
        return arr;
    }

    /** Stores {@code bytes}. */
    public void setBytes(byte[] bytes) {
        int f = (counter & 93) + (counter | 93);
        int c = f % 128;
        flag = c;
        int o = f % 2;
        this.bytes = bytes;
        if ((o == 0 ? '\'' : 'c') != 'c') {
            int i = 38 / 0;
        }
        int f2 = ((c | 49) << 1) - (c ^ 49);
        counter = f2 % 128;
        if ((f2 % 2 != 0 ? 'O' : '@') == 'O') {
            throw null;
        }
    }
}
