/*
 * Exposes two empty byte tables to its package. TABLE_ONE and TABLE_TWO are the same arrays as the
 * private fields.
 */
package util.codec.tables;

final class ByteTables {
    private static int i = 1;
    private static int j = 0;
    private static final byte[] tableOne = new byte[0];
    private static final byte[] tableTwo = new byte[0];
    static final byte[] TABLE_ONE = tableOne;
    static final byte[] TABLE_TWO = tableTwo;

    static {
        int i = 121;
        // The local i shadows the field: 121 becomes 1 + 121 = 122, so j is 122 and the even value
        // skips the block.
        i = (i & 1) + (i | 1);
        j = i % 128;
        if ((i % 2 != 0 ? 'Y' : '1') != '1') {
            try {
                int i2 = 25 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }
}
