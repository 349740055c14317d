/*
 * Base class for a SQLite-backed store that subclasses build on. The constructor checks the table
 * name and a name prefix, then derives the database file name from that prefix. openWritable or
 * openReadable makes an OpenHelper from the app-wide Context and stores the opened SQLiteDatabase,
 * which getDatabase then hands out. createTable builds its statements from decoded fragments, the
 * table name and two column names, and close ends any pending transaction before closing. Most
 * methods also update the shared static counters branchState and branchCounter on every call.
 */
package util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.app.AppContextHolder;
import util.core.crypto.api.CryptoException;
import util.core.text.codec.CipherState2;
import util.core.text.codec.DecodeState3;
import util.core.text.codec.StringCipher;

/**
 * Subclasses get one database file and one table name per instance; database stays null until
 * openWritable or openReadable succeeds.
 */
abstract class BaseDatabaseManager {
    // Counters that steer the branches taken by most methods.
    private static int branchState = 0;
    /**
     * Each update takes a sum modulo 128, so after the first call both counters stay in 0..127.
     */
    private static int branchCounter = 1;
    /**
     * Round keys for decryptBlocks, which reads them only through a clone.
     */
    private static int[] keyTable = new int[0];
    /**
     * Used by decrypt both inside StringCipher.transform and as a per-position multiplier in its
     * own XOR step.
     */
    private static long cipherKey = 8985366295703552990L;
    /**
     * The prefix given to the constructor plus two decoded suffixes; this full name is what
     * databaseExists looks for.
     */
    private final String databaseName;
    private final String tableName;
    /**
     * Replaced with a new helper on each open call.
     */
    private OpenHelper openHelper;
    private SQLiteDatabase database;

    /**
     * Inner class so it can reach the outer instance's names through databaseNameOf and
     * tableNameOf.
     */
    final class OpenHelper extends SQLiteOpenHelper {
        private static int helperState = 0;
        private static int helperCounter = 1;
        private static char[] charTable = new char[0];

        OpenHelper(Context context) {
            // Uses version 1 and no cursor factory, so SQLiteOpenHelper calls onCreate when the
            // file is first made and onUpgrade only if the stored version differs from 1.
            super(context, BaseDatabaseManager.databaseNameOf(BaseDatabaseManager.this), null, 1);
        }

        // Rebuilds an obfuscated string from the character table.
        private static String decode(boolean reverse, int[] params, String mask) {
            byte[] maskBytes;
            try {
                maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            // index is a shared static, so the lock keeps concurrent decodes from stepping on each
            // other's loop position.
            synchronized (DecodeState3.LOCK) {
                // params needs four entries: table start, length, shift amount and rotation count.
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                // Each output char is twice the stored char, plus the mask bit, minus the previous
                // output char; for example, stored 10 with bit 1 and previous 0 gives 21, then
                // stored 15 with bit 0 gives 30 - 21 = 9.
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    DecodeState3.index = 0;
                    char previous = 0;
                    while (DecodeState3.index < length) {
                        if (maskBytes[DecodeState3.index] == (byte) 1) {
                            decoded[DecodeState3.index] = (char) (((chars[DecodeState3.index] << 1) + 1) - previous);
                        } else {
                            decoded[DecodeState3.index] = (char) ((chars[DecodeState3.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState3.index];
                        DecodeState3.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < length) {
                        reversed[DecodeState3.index] = chars[(length - DecodeState3.index) - 1];
                        DecodeState3.index++;
                    }
                    chars = reversed;
                }
                // Runs last, after rotation and reversal, and lowers every char by the same
                // amount.
                if (shift > 0) {
                    DecodeState3.index = 0;
                    while (DecodeState3.index < length) {
                        chars[DecodeState3.index] = (char) (chars[DecodeState3.index] - params[2]);
                        DecodeState3.index++;
                    }
                }
                String result = new String(chars);
                return result;
            }
        }

        /**
         * Only advances the helper counters; the table itself is made by the outer createTable.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            helperState = (helperCounter + 67) % 128;
            int i = helperState % 2;
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            int i = helperState + 19;
            helperCounter = i % 128;
            if ((i % 2 == 0 ? 1 : 0) == 0) {
                return;
            }
            throw null;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i2) {
            int i3 = helperState + 1;
            helperCounter = i3 % 128;
            int i4 = i3 % 2;
            if (db != null) {
                // The statement is the table name, read from the field rather than the overridable
                // getTableName, between two decoded fragments; onCreate runs afterwards.
                db.execSQL(decode(false, new int[0], "").intern() + BaseDatabaseManager.tableNameOf(BaseDatabaseManager.this) + decode(true, new int[0], "").intern());
                onCreate(db);
            }
            int i5 = helperCounter + 23;
            helperState = i5 % 128;
            if ((i5 % 2 != 0 ? 99 : 79) == 79) {
                return;
            }
            throw null;
        }
    }

    /**
     * The first argument becomes the table name and the second the database name prefix; both must
     * be non-null and non-empty or an IllegalArgumentException is thrown.
     */
    BaseDatabaseManager(String str, String str2) {
        if (str == null || str.length() == 0 || str2 == null || str2.length() == 0) {
            throw new IllegalArgumentException(decryptBlocks(new int[0], 36 - MotionEvent.axisFromString("")).intern());
        }
        // The two suffix lengths are computed at run time from platform calls and passed to
        // decryptBlocks.
        this.databaseName = str2 + decryptBlocks(new int[0], View.MeasureSpec.getMode(0) + 1).intern() + decryptBlocks(new int[0], 8 - TextUtils.lastIndexOf("", '0')).intern();
        this.tableName = str;
    }

    /**
     * Static accessor that lets OpenHelper read the private name; with branchCounter at 1 it sets
     * branchState to 94 and then to 38.
     */
    static String databaseNameOf(BaseDatabaseManager manager) {
        int i = branchCounter;
        int i1 = i + 93;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        String name = manager.databaseName;
        int i3 = i + 37;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return name;
    }

    /**
     * Returns the field as stored, ignoring any override of getTableName.
     */
    static String tableNameOf(BaseDatabaseManager manager) {
        int i = branchCounter + 33;
        int i1 = i % 128;
        branchState = i1;
        int i2 = i % 2 != 0 ? 52 : 49;
        String name = manager.tableName;
        if (i2 != 49) {
            try {
                int i3 = 9 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        i1 += 79;
        branchCounter = i1 % 128;
        int i3 = i1 % 2;
        return name;
    }

    // Decodes an obfuscated string from packed cipher blocks.
    private static String decryptBlocks(int[] blocks, int length) {
        // index, left and right are shared statics in CipherState2, so the whole decode runs under
        // its lock.
        synchronized (CipherState2.LOCK) {
            char[] quad = new char[4];
            char[] output = new char[(blocks.length << 1)];
            // Works on a copy so the static keyTable itself is never passed to permute.
            int[] keys = keyTable.clone();
            // index also advances inside the body, so each pass uses two ints and writes four
            // chars; a 4-int array makes two passes for index 0 and 2 and fills 8 chars.
            for (CipherState2.index = 0; CipherState2.index < blocks.length; CipherState2.index++) {
                quad[0] = (char) (blocks[CipherState2.index] >> 16);
                quad[1] = (char) blocks[CipherState2.index];
                quad[2] = (char) (blocks[CipherState2.index + 1] >> 16);
                quad[3] = (char) blocks[CipherState2.index + 1];
                CipherState2.left = (quad[0] << 16) + quad[1];
                CipherState2.right = (quad[2] << 16) + quad[3];
                CipherState2.permute(keys);
                int round = 0;
                // Sixteen rounds that XOR left with a round key, mix it into right and swap the
                // halves.
                while (round < 16) {
                    CipherState2.left ^= keys[round];
                    CipherState2.right = CipherState2.mix(CipherState2.left) ^ CipherState2.right;
                    int temp = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = temp;
                    round++;
                }
                // Undoes the last swap, then XORs in keys[16] and keys[17] as final whitening.
                int last = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = last;
                CipherState2.right ^= keys[16];
                CipherState2.left ^= keys[17];
                int rightValue = CipherState2.right;
                int value = CipherState2.left;
                quad[0] = (char) (value >>> 16);
                quad[1] = (char) value;
                value = CipherState2.right;
                quad[2] = (char) (value >>> 16);
                quad[3] = (char) value;
                CipherState2.permute(keys);
                output[CipherState2.index << 1] = quad[0];
                output[(CipherState2.index << 1) + 1] = quad[1];
                output[(CipherState2.index << 1) + 2] = quad[2];
                output[(CipherState2.index << 1) + 3] = quad[3];
                CipherState2.index++;
            }
            // Keeps only the first length chars, so padding from the last block is dropped.
            String result = new String(output, 0, length);
            return result;
        }
    }

    // Decodes an obfuscated string with the XOR key stream.
    private static String decrypt(String str, int i) {
        char[] chars = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (StringCipher.LOCK) {
            chars = StringCipher.transform(cipherKey, chars, i);
            // The first four chars act as a key prefix: they are XORed into later chars and left
            // out of the result.
            StringCipher.index = 4;
            while (StringCipher.index < chars.length) {
                StringCipher.position = StringCipher.index - 4;
                // Char index 6 has position 2, so it is XORed with chars[2] and with 2 *
                // cipherKey; the cast to char keeps the low 16 bits.
                chars[StringCipher.index] = (char) ((int) ((((long) chars[StringCipher.index]) ^ ((long) chars[StringCipher.index % 4])) ^ ((long) (StringCipher.position * cipherKey))));
                StringCipher.index++;
            }
            String result = new String(chars, 4, chars.length - 4);
            return result;
        }
    }

    /**
     * Holds null until openWritable or openReadable has stored a database.
     */
    protected final SQLiteDatabase getDatabase() {
        int i = branchState + 111;
        int i1 = branchCounter = i % 128;
        int i2 = i % 2;
        SQLiteDatabase current = this.database;
        int i3 = i1 + 87;
        branchState = i3 % 128;
        if ((i3 % 2 != 0 ? 98 : 74) == 74) {
            return current;
        }
        throw null;
    }

    /**
     * The first statement comes from decrypt alone; the second puts the table name and both column
     * names between decoded fragments.
     */
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(decrypt("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern());
        // Calls the overridable getTableName, so a subclass override changes the name used here
        // but not the one used in onUpgrade.
        db.execSQL(decrypt("", ViewConfiguration.getJumpTapTimeout() >> 16).intern() + getTableName() + decryptBlocks(new int[0], 42 - TextUtils.indexOf("", "")).intern() + getFirstColumnName() + decrypt("", TextUtils.lastIndexOf("", '0') + 1).intern() + getSecondColumnName() + decryptBlocks(new int[0], 16 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        int i = branchState + 27;
        branchCounter = i % 128;
        int i1 = i % 2;
    }

    /**
     * The parity of branchState + 41 picks which of two lengths is passed to decryptBlocks, and
     * that length sets how many decoded chars make up the name.
     */
    protected final String getSecondColumnName() {
        int i = branchState + 41;
        branchCounter = i % 128;
        String name = ((i % 2 == 0 ? 1 : 0) != 0
                ? decryptBlocks(new int[0], 65 >> ViewConfiguration.getJumpTapTimeout() / 37)
                : decryptBlocks(new int[0], 7 - (ViewConfiguration.getJumpTapTimeout() >> 16))).intern();
        int i1 = branchCounter + 23;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        return name;
    }

    /**
     * Checks for the full derived file name, suffixes included, among the app's databases.
     */
    protected final boolean databaseExists(Context context) {
        int i = branchState + 15;
        branchCounter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            return Arrays.asList(context.databaseList()).contains(this.databaseName);
        }
        Arrays.asList(context.databaseList()).contains(this.databaseName);
        throw null;
    }

    protected String getTableName() {
        int i = branchCounter + 111;
        int i1 = branchState = i % 128;
        int i2 = i % 2;
        String name = this.tableName;
        int i3 = i1 + 3;
        branchCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 1 : 0) != 1) {
            return name;
        }
        try {
            int i4 = 92 / 0;
            return name;
        } catch (Throwable e) {
            throw e;
        }
    }

    protected final String getFirstColumnName() {
        int i = branchState + 57;
        branchCounter = i % 128;
        int i1 = i % 2;
        // Decoded on each call rather than cached; intern gives equal results a shared instance.
        String name = decrypt("", -1 - TextUtils.lastIndexOf("", '0')).intern();
        int i2 = branchCounter + 121;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        return name;
    }

    protected void openWritable() throws CryptoException {
        // getWritableDatabase may create the file, which triggers onCreate, or call onUpgrade or
        // onOpen before returning.
        OpenHelper helper = this.openHelper = new OpenHelper(AppContextHolder.getInstance().getContext());
        try {
            this.database = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            // SQLite failures are turned into CryptoException with code 10801 for write opens.
            throw new CryptoException(decrypt("", View.MeasureSpec.getSize(0)).intern(), 10801);
        }
        int i = branchState + 125;
        int i1 = branchCounter = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 47;
        branchState = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int i4 = 17 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    protected void openReadable() throws CryptoException {
        OpenHelper helper = this.openHelper = new OpenHelper(AppContextHolder.getInstance().getContext());
        try {
            this.database = helper.getReadableDatabase();
        } catch (SQLiteException e) {
            // Read opens report failure with code 10802 instead.
            throw new CryptoException(decrypt("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern(), 10802);
        }
        int i = branchCounter + 125;
        branchState = i % 128;
        int i1 = i % 2;
    }

    /**
     * Does nothing when no database was ever opened.
     */
    public void close() {
        SQLiteDatabase current = this.database;
        if (current != null) {
            closing: {
                try {
                    // endTransaction without setTransactionSuccessful rolls back, so unfinished
                    // work from a caller is dropped rather than committed by closing.
                    if ((current.inTransaction() ? 99 : 84) == 99) {
                        this.database.endTransaction();
                    }
                } catch (Exception e) {
                    // If ending the transaction fails with an Exception, the labeled break jumps
                    // to the close at the end when the database is still open.
                    if (this.database.isOpen()) {
                        break closing;
                    }
                    return;
                } catch (Throwable th) {
                    // Any other Throwable still closes an open database before it is rethrown.
                    if (this.database.isOpen()) {
                        this.database.close();
                        int i = branchCounter + 27;
                        branchState = i % 128;
                        int i1 = i % 2;
                    }
                    throw th;
                }
                if (!this.database.isOpen()) {
                    return;
                }
                int i = branchCounter + 3;
                branchState = i % 128;
                if ((i % 2 != 0 ? 1 : 0) != 0) {
                    this.database.close();
                    try {
                        int i1 = 13 / 0;
                        return;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }
            // Reached through the labeled break or when the counter parity skips the branch above.
            this.database.close();
        }
    }
}
