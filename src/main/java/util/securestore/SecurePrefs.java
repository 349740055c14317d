/*
 * Stores byte-array entries in an Android SharedPreferences file, encrypting each value before it
 * is written and decrypting it on read. Construction opens the file and loads a 16-byte random key
 * kept in the same file, or creates and saves one; that key, a secret from the XorMask and a
 * derived byte block together make the KeyBlob handed to SecretCipherImpl. put runs encrypt then
 * storeEntry, and get runs readStoredValue then decrypt; keys and values are saved as strings made
 * by ByteCodec.encode. Writes are serialized by a per-instance lock, while the static tickCounter
 * and tickOffset fields are shared by every instance.
 */
package util.securestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import util.codec.ByteUtils;
import util.crypto2.CipherException;
import util.crypto2.CodecException;
import util.crypto2.KeyBlob;
import util.crypto2.SecretCipherImpl;
import util.crypto2.XorMask;
import util.device.ByteCodec;
import util.sdk.strings.decode.DecodeState3;

/**
 * One instance serves one preferences file, named by prefsName; instances built with the same name
 * share that file and its stored key entry.
 */
public class SecurePrefs {

    /**
     * Read through decodeText when the random generator is created; it is assigned in initStatics.
     */
    public static byte[] codeTable = null;
    /**
     * tickCounter and tickOffset are reassigned throughout and always reduced modulo 128, so they
     * stay in 0..127; several branches test their parity.
     */
    private static int tickCounter = 1;

    public static int MODE_PRIVATE = 0;

    private static char[] charTable;
    private static final byte[] prefixBytes;
    private static final String className;
    private static int tickOffset;
    /**
     * Holds a clone of the 16 bytes stored under prefKey, used as one of the three inputs to every
     * KeyBlob.
     */
    private byte[] sessionKey;
    private SharedPreferences prefs;
    /**
     * Guards editor writes in clear and storeEntry; reads in readStoredValue and readBytes do not
     * take it.
     */
    private Lock lock = new ReentrantLock();
    private XorMask keyProvider;
    private Context context;
    private String prefsName;
    /**
     * Preference entry name under which the random key is saved; it is derived only from
     * prefsName.
     */
    private final String prefKey;

    static {
        // initCharTable and initStatics must run before any decodeString or decodeText call, since
        // both read the tables they fill.
        initCharTable();
        initStatics();
        prefixBytes = new byte[] {};
        className = SecurePrefs.class.getName();
        tickOffset = (tickCounter + 103) % 128;
        if (tickOffset % 2 != 0) {
            throw null;
        }
    }

        /**************************************
         ***         CONSTRUCTOR            ***
         **************************************/

    public SecurePrefs(Context context, String prefsName, XorMask keyProvider) {
        // Fields are assigned first because initKeyMaterial reads context, prefsName and prefKey
        // to open the file and find the key.
        this.keyProvider = keyProvider;
        this.context     = context;
        this.prefsName   = prefsName;
        this.prefKey     = ByteCodec.encode(prefsName.getBytes());

        initKeyMaterial();
    }

    public void put(byte[] keyData, byte[] plainTextData) throws CodecException {
        tickCounter = (tickOffset + 63) % 128;
        if (tickCounter % 2 == 0) {
            throw null;
        }
        // A null key or null value makes put return without writing and without an error.
        if (keyData != null && plainTextData != null) {
            try {
                // A null cipher result also skips the write, so the entry for this key keeps its
                // old value.
                byte[] encrypted = encrypt(plainTextData);
                if (encrypted != null) {
                    ByteCodec.encode(keyData);
                    ByteCodec.encode(encrypted);
                    storeEntry(keyData, encrypted);
                }
            } catch (CipherException e) {
                // Only CipherException is converted to CodecException; other throwables rethrown
                // through sneakyThrow in encrypt pass out unchanged.
                throw new CodecException(e.getMessage());
            }
        }
        tickCounter = (tickOffset + 99) % 128;
    }

    public byte[] get(byte[] job) throws CodecException {
        tickCounter = (tickOffset + 69) % 128;
        byte[] stored = readStoredValue(job);
        if (tickCounter % 2 == 0) {
            int failure = 14 / 0; // always throws ArithmeticException
        }
        // A missing key, null key, or empty stored string all give null rather than an exception.
        if (stored == null) {
            tickOffset = (tickCounter + 29) % 128;
            return null;
        }
        byte[] decrypted;
        try {
            // Decryption uses the current sessionKey, so a value written before the key entry was
            // regenerated is decrypted with a different key.
            decrypted = decrypt(stored);
            ByteUtils.check(decrypted);
        } catch (CipherException e) {
            throw new CodecException(e.getMessage());
        }
        tickOffset = (tickCounter + 29) % 128;
        return decrypted;
    }

    public void clear() {
        tickCounter = (tickOffset + 37) % 128;
        lock.lock();
        try {
            // getAll includes the entry under prefKey, so clear removes the saved random key too;
            // sessionKey in memory stays unchanged until the next construction.
            SharedPreferences.Editor edit = prefs.edit();
            // Keys are taken from the map returned by getAll before the edits are committed, and
            // each removal is committed on its own.
            Iterator<String> it = prefs.getAll().keySet().iterator();
            while (it.hasNext()) {
                tickCounter = (tickOffset + 29) % 128;
                if (tickCounter % 2 == 0) {
                    edit.remove(it.next());
                    edit.commit();
                    int failure = 63 / 0; // always throws ArithmeticException
                    continue;
                }
                edit.remove(it.next());
                edit.commit();
            }
        } finally {
            lock.unlock();
        }
        tickOffset = (tickCounter + 125) % 128;
        tickCounter = (tickOffset + 21) % 128;
        if (tickCounter % 2 == 0) {
            throw null;
        }
    }

    /**************************************
     ***            PRIVATE             ***
     **************************************/

    private void initKeyMaterial() {
        tickCounter = (tickOffset + 15) % 128;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(prefsName, 0);
        byte[] bArr = readBytes(prefKey);
        // With no saved key, every existing entry is removed before a new key is made, so no entry
        // written under an earlier key stays in the file.
        if (bArr == null || bArr.length == 0) {
            clear();
            bArr = new byte[16];
            tickCounter = (tickOffset + 11) % 128;
            SecureRandom random;
            try {
                // The generator class is instantiated reflectively from a name encoded in codeTable.
                byte[] table = codeTable;
                byte seed = table[12];
                random = (SecureRandom) Class.forName(decodeText(seed, seed, table[10])).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (Throwable th) {
                // Reflection failures are unwrapped to their cause when one exists, so a
                // constructor error surfaces as itself rather than as a wrapper.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            random.nextBytes(bArr);
            // The new key is persisted before sessionKey is set, so a later instance opening the
            // same file reads the same 16 bytes.
            storeBytes(prefKey, bArr);
            ByteCodec.encode(bArr);
        } else {
            ByteCodec.encode(bArr);
        }
        // Cloned so that wiping or reusing bArr does not alter the session key.
        sessionKey = (byte[]) bArr.clone();
    }

    private void storeEntry(byte[] k, byte[] v) {
        tickOffset = (tickCounter + 93) % 128;
        lock.lock();
        try {
            SharedPreferences.Editor edit = prefs.edit();
            ByteCodec.encode(k);
            ByteCodec.encode(v);
            // Both the preference name and the value are ByteCodec strings; readStoredValue finds
            // the entry by encoding the key the same way.
            edit.putString(ByteCodec.encode(k), ByteCodec.encode(v));
            edit.commit();
        } finally {
            this.lock.unlock();
        }
        tickOffset = (tickCounter + 5) % 128;
    }

    private byte[] readStoredValue(byte[] k) {
        byte[] result = null;
        if (k != null) {
            ByteCodec.encode(k);
            String string = prefs.getString(ByteCodec.encode(k), null);
            if (string != null && !string.isEmpty()) {
                tickCounter = (tickOffset + 99) % 128;
                // The stored string is turned back into bytes with ByteCodec.decode, which is the
                // ciphertext handed to decrypt.
                result = ByteCodec.decode(string);
                ByteCodec.encode(result);
            }
        }
        tickOffset = (tickCounter + 107) % 128;
        return result;
    }

    /**
     * Builds prefixBytes, one zero byte, the decoded bytes, and the 4-byte little-endian length
     * 256, in that order; with an empty prefix and 8 decoded bytes the result is 13 bytes ending
     * in 00 01 00 00.
     */
    private byte[] deriveKeyBlob() {
        tickCounter = (tickOffset + 97) % 128;

        byte [] nullBytes  = new byte[] { (byte) 0 };
        byte[] baltBytes   = null;
        byte[] lengthByts  = null;
        byte[] ikm;

        try {

            baltBytes   = ByteCodec.decode(decodeString(true, new int[] {}, "").intern());
            lengthByts  = writeIntLE(256, new byte[4]);
            // Size is the sum of the parts plus 1 for the single zero byte placed after the
            // prefix.
            ikm         = new byte[prefixBytes.length + baltBytes.length + lengthByts.length + 1];
            int    off  = 0;

            System.arraycopy(prefixBytes, 0, ikm, off, prefixBytes.length);
            int    off2 = off + prefixBytes.length;
            System.arraycopy(nullBytes, 0, ikm, off2, 1);
            off2 += 1;
            System.arraycopy(baltBytes, 0, ikm, off2, baltBytes.length);
            off2 += baltBytes.length;
            System.arraycopy(lengthByts, 0, ikm, off2, lengthByts.length);

        } finally {
            // The parts are overwritten even when copying fails; ikm keeps its own copy, so it is
            // not affected.
            storeEntry2(baltBytes, lengthByts, nullBytes);
        }

        tickCounter = (tickOffset + 87) % 128;
        if (tickCounter % 2 == 0) {
            throw null;
        }
        return ikm;
    }

    /**
     * Passes each array argument to wipeBytes, so null arguments are skipped.
     */
    private void storeEntry2(byte[]... bArr) {
        tickCounter = (tickOffset + 95) % 128;
        int length = bArr.length;
        int i = 0;
        while (i < length) {
            tickCounter = (tickOffset + 47) % 128;
            if (tickCounter % 2 == 0) {
                wipeBytes(bArr[i]);
                i += 31;
            } else {
                wipeBytes(bArr[i]);
                i++;
            }
            tickCounter = (tickOffset + 47) % 128;
        }
    }

    private byte[] encrypt(byte[] job) throws CipherException {
        ByteCodec.encode(job);

        KeyBlob kb      = null;
        byte[]  passKey = null;
        byte[]  salt    = null;
        byte[]  result;

        try {
            // A new passKey and salt are produced for each call and overwritten afterwards, so no
            // secret buffer is kept between calls.
            passKey = keyProvider.unmask();
            ByteUtils.check(passKey);
            salt    = deriveKeyBlob();
            ByteCodec.encode(salt);
            ByteCodec.encode(sessionKey);

            // The 256 here matches the length value written into the derived block.
            kb = new KeyBlob(256, passKey, sessionKey, salt);
            SecretCipherImpl cipher = new SecretCipherImpl();
            cipher.setSecret(kb);
            result = cipher.encrypt(job);
            ByteUtils.check(job);
        } catch (Throwable th) {
            ByteCodec.encode(job);
            wipeBytes(passKey);
            wipeBytes(salt);
            if (kb != null) {
                kb.wipe();
            }
            ByteCodec.encode(job);
            throw sneakyThrow(th);
        }

        ByteCodec.encode(job);
        wipeBytes(passKey);
        wipeBytes(salt);
        tickCounter = (tickOffset + 61) % 128;
        kb.wipe();
        ByteCodec.encode(job);
        tickCounter = (tickOffset + 63) % 128;
        return result;
    }

    /**
     * Mirrors encrypt step for step; a given stored value decrypts only when passKey, sessionKey
     * and the derived block are the same as at write time.
     */
    private byte[] decrypt(byte[] b1) throws CipherException {
        if (b1 != null) {
            tickOffset = (tickCounter + 55) % 128;
            ByteCodec.encode(b1);
        }

        KeyBlob kb      = null;
        byte[]  passKey = null;
        byte[]  salt    = null;
        byte[]  ret2;

        try {
            passKey = keyProvider.unmask();
            ByteUtils.check(passKey);

            salt = deriveKeyBlob();
            ByteCodec.encode(salt);

            ByteCodec.encode(sessionKey);

            kb = new KeyBlob(256, passKey, sessionKey, salt);
            SecretCipherImpl cipher = new SecretCipherImpl();
            cipher.setSecret(kb);
            ret2 = cipher.decrypt(b1);
        } catch (Throwable th) {
            wipeBytes(passKey);
            wipeBytes(salt);
            if (kb != null) {
                kb.wipe();
            }
            throw sneakyThrow(th);
        }

        wipeBytes(passKey);
        wipeBytes(salt);
        tickCounter = (tickOffset + 123) % 128;
        kb.wipe();
        tickCounter = (tickOffset + 39) % 128;
        tickOffset = (tickCounter + 13) % 128;
        return ret2;
    }

        /**************************************
         ***          UTILITY               ***
         **************************************/


    private byte[] readBytes(String key) {
        byte[] bArr = null;
        // A missing entry gives null; an empty string also gives null, and initKeyMaterial treats
        // both as having no key.
        String stored = prefs.getString(key, null);
        if (stored != null) {
            tickCounter = (tickOffset + 21) % 128;
            if (tickCounter % 2 == 0) {
                int failure = 10 / 0; // always throws ArithmeticException
            }
            if (stored.isEmpty()) {
                return null;
            }
            bArr = ByteCodec.decode(stored);
            ByteCodec.encode(bArr);
            tickOffset = (tickCounter + 113) % 128;
        }
        return bArr;
    }

    private void storeBytes(String key, byte[] articles) {
        if (key != null) {
            tickOffset = (tickCounter + 117) % 128;
            if (tickOffset % 2 != 0) {
                throw null;
            }
            if (articles != null) {
                tickOffset = (tickCounter + 27) % 128;
                ByteCodec.encode(articles);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(key, ByteCodec.encode(articles));
                edit.commit();
                if (tickOffset % 2 != 0) {
                    throw null;
                }
                tickOffset = (tickCounter + 95) % 128;
            }
        }
    }

    /**
     * Overwrites every element with the array's first byte and always returns null; a null or
     * empty array is left untouched.
     */
    private byte[] wipeBytes(byte[] bArr) {
        if (bArr != null) {
            int base = tickCounter;
            tickOffset = (base + 77) % 128;
            if (tickOffset % 2 != 0) {
                throw null;
            }
            if (bArr.length > 0) {
                tickOffset = (base + 29) % 128;
                Arrays.fill(bArr, bArr[0]);
            }
        }
        return null;
    }

    /**
     * Writes v into b[0..3] least significant byte first, for example 256 becomes 00 01 00 00, and
     * returns the same array.
     */
    private byte[] writeIntLE(int v, byte[] b) {
        tickOffset = (tickCounter + 89) % 128;
        if (b != null) {
            tickOffset = (tickCounter + 7) % 128;
            if (tickOffset % 2 == 0 ? b.length >= 4 : b.length >= 0) {
                b[0] = (byte) v;
                b[1] = (byte) (v >> 8);
                b[2] = (byte) (v >> 16);
                b[3] = (byte) (v >> 24);
                return b;
            }
        }
        // Reached when b is null or fails the length test.
        throw new IllegalArgumentException(decodeString(true, new int[] {}, "").intern());
    }

        // Rebuilds a string from a slice of charTable described by array {start, length, shift, rotation}.
        private static String decodeString(boolean reverse, int[] array, String text) {
            byte[] bytes;
            try {
                bytes = text != null ? text.getBytes("") : null;
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
            String result;
            // DecodeState3.index is a shared static loop counter, so the whole decode holds
            // DecodeState3.lock to keep concurrent callers from moving it.
            synchronized (DecodeState3.lock) {
                int offset = array[0];
                int length = array[1];
                int offset2 = array[2];
                int backOffset = array[3];
                char[] translatedBuff1 = charTable;
                char[] translatedBuff2 = new char[length];
                System.arraycopy(translatedBuff1, offset, translatedBuff2, 0, length);
                // Each output char is twice the slice char, plus 1 where the matching text byte is
                // 1, minus the previous output char, so every char depends on the one before it.
                if (bytes != null) {
                    char[] translatedBuff3 = new char[length];
                    DecodeState3.index = 0;
                    char prevChar = 0;
                    while (DecodeState3.index < length) {
                        int idx = DecodeState3.index;
                        if (bytes[idx] == 1) {
                            translatedBuff3[idx] = (char) ((translatedBuff2[idx] << 1) + 1 - prevChar);
                        } else {
                            translatedBuff3[idx] = (char) ((translatedBuff2[idx] << 1) - prevChar);
                        }
                        prevChar = translatedBuff3[idx];
                        DecodeState3.index = idx + 1;
                    }
                    translatedBuff2 = translatedBuff3;
                }
                // Rotates left by backOffset, for example "abcde" with backOffset 2 becomes
                // "cdeab".
                if (backOffset > 0) {
                    char[] translatedBuff5 = new char[length];
                    System.arraycopy(translatedBuff2, 0, translatedBuff5, 0, length);
                    System.arraycopy(translatedBuff5, 0, translatedBuff2, length - backOffset, backOffset);
                    System.arraycopy(translatedBuff5, backOffset, translatedBuff2, 0, length - backOffset);
                }
                if (reverse) {
                    char[] translatedBuff2a = new char[length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < length) {
                        int i = DecodeState3.index;
                        translatedBuff2a[i] = translatedBuff2[length - i - 1];
                        DecodeState3.index = i + 1;
                    }
                    translatedBuff2 = translatedBuff2a;
                }
                // Subtracts array[2] from each char after the other steps.
                if (offset2 > 0) {
                    DecodeState3.index = 0;
                    while (DecodeState3.index < length) {
                        int i = DecodeState3.index;
                        translatedBuff2[i] -= array[2];
                        DecodeState3.index = i + 1;
                    }
                }
                result = new String(translatedBuff2);
            }
            return result;
        }

        // Rebuilds a class name from the running differences stored in codeTable.
        private static String decodeText(short seed, int lengthSeed, int start) {
            int offset = start + 4;
            byte[] t3 = codeTable;
            int value = 106 - seed * 2;
            int length = lengthSeed * 3 + 26;
            byte[] translatedBuff = new byte[length];
            int pos;
            if (t3 != null) {
                pos = 0;
            } else {
                tickOffset = (tickCounter + 51) % 128;
                pos = 0;
                tickOffset = (tickCounter + 63) % 128;
                value = length + -value - 3;
            }

            while (true) {
                int next = pos + 1;
                translatedBuff[pos] = (byte) value;
                offset++;
                if (next == length) {
                    // The hibyte constructor turns each byte into a char with a zero high byte.
                    return new String(translatedBuff, 0);
                }
                byte b = t3[offset];
                tickOffset = (tickCounter + 27) % 128;
                pos = next;
                tickOffset = (tickCounter + 63) % 128;
                value = value + -b - 3;
            }
        }

        static void initCharTable() {
            charTable = new char[] {};
        }

        static void initStatics() {
            tickCounter = (tickOffset + 3) % 128;
            codeTable = new byte[] {};
            MODE_PRIVATE = 254;
            tickOffset = (tickCounter + 115) % 128;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast is erased at runtime, so checked throwables pass through without
            // being declared; the RuntimeException return type lets callers write throw
            // sneakyThrow(...) as the end of a block.
            throw (T) thrown;
        }
}
