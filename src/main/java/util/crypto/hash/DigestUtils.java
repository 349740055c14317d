package util.crypto.hash;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.support.ArrayChecks;
import util.lib.crypto.error.CryptoException;
import util.lib.crypto.digest.DigestEngine;
import util.lib.crypto.result.DigestResult;
import util.lib.text.cipher.StringCipher;
import util.lib.crypto.keyed.KeyedHasher;

/**
 * Provides utility methods for performing cryptographic hashing operations.
 *
 * <p>Supports:
 * <ul>
 *     <li>Unkeyed digest computation with a default algorithm.</li>
 *     <li>Keyed hash (MAC) computation using a custom hasher.</li>
 *     <li>MAC computation using standard Java crypto primitives.</li>
 * </ul>
 */
public final class DigestUtils {

    // Control-flow obfuscation counters.
    private static int flowState = 1;
    // Seed for decoding string literals.
    private static long cipherSeed = -3365054105289003597L;
    private static int flowCounter;

    /**
     * Computes an unkeyed digest of the given data using the default algorithm.
     *
     * @param data the input bytes to digest.
     * @return the digest output.
     * @throws CryptoException if digesting fails.
     */
    public static byte[] digestDefault(byte[] data) throws CryptoException {
        int i = flowState + 55;
        flowCounter = i % 128;
        boolean z = i % 2 == 0;
        try {
            return digestWithAlgorithm(data, (z
                    ? decodeString("", TextUtils.getOffsetAfter("", 0) + 1)
                    : decodeString("", 1 - TextUtils.getOffsetAfter("", 1))).intern());
        } catch (NoSuchAlgorithmException unused) {
            throw new CryptoException(decodeString("", 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), 10702);
        }
    }

    /**
     * Computes a keyed hash (MAC-like) of the given data using a custom hasher.
     *
     * @param key    the secret key.
     * @param data   the input data.
     * @param offset the offset in the data.
     * @param length the number of bytes to read from offset.
     * @return the resulting hash.
     * @throws CryptoException if keyed hash fails.
     */
    public static byte[] keyedHash(byte[] key, byte[] data, int offset, int length) throws CryptoException {
        int i = flowState + 37;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            byte[] keyedHash = computeKeyedHash(key, data, offset, length);
            int i3 = flowState + 43;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            return keyedHash;
        }
        computeKeyedHash(key, data, offset, length);
        throw null;
    }

    private static byte[] computeKeyedHash(byte[] key, byte[] data, int offset, int length) throws CryptoException {
        int i = flowState + 93;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            invalid: {
                if (!ArrayChecks.isNullOrEmpty(key)) {
                    int i3 = flowState + 69;
                    flowCounter = i3 % 128;
                    if (i3 % 2 != 0) {
                        boolean dataInvalid = ArrayChecks.isNullOrEmpty(data);
                        int i4 = 93 / 0;
                        if (dataInvalid) {
                            break invalid;
                        }
                    } else if (ArrayChecks.isNullOrEmpty(data)) {
                        break invalid;
                    }
                    KeyedHasher hasher = new KeyedHasher(new DigestEngine());
                    hasher.init(key, data, offset);
                    return ((DigestResult) hasher.compute(length)).getValue();
                }
            }
            throw new CryptoException(decodeString("", -TextUtils.indexOf("", '0')).intern(), 10302);
        }
        ArrayChecks.isNullOrEmpty(key);
        throw null;
    }

    private static byte[] digestWithAlgorithm(byte[] data, String algorithm) throws CryptoException, NoSuchAlgorithmException {
        if (data == null || data.length <= 0 || algorithm == null || algorithm.length() <= 0) {
            throw new CryptoException(decodeString("", 1 - View.MeasureSpec.getSize(0)).intern(), 10303);
        }
        int i = flowCounter + 49;
        flowState = i % 128;
        if (i % 2 != 0) {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(data);
            byte[] digest = instance.digest();
            int i4 = flowCounter + 61;
            flowState = i4 % 128;
            if (i4 % 2 != 0) {
                return digest;
            }
            throw null;
        }
        MessageDigest instance2 = MessageDigest.getInstance(algorithm);
        instance2.update(data);
        instance2.digest();
        throw null;
    }

    /**
     * Computes a message authentication code using {@link Mac}.
     *
     * @param keyBytes    raw key bytes.
     * @param keyOffset   starting offset for the key.
     * @param keyLength   length of the key to use.
     * @param messageBytes the data to authenticate.
     * @return the computed MAC.
     * @throws CryptoException if the MAC computation fails.
     */
    public static byte[] computeMac(byte[] keyBytes, int keyOffset, int keyLength, byte[] messageBytes) throws CryptoException {
        byte[] result;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, keyOffset, keyLength, decodeString("", 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
            Mac instance = Mac.getInstance(decodeString("", 1 - TextUtils.getOffsetAfter("", 0)).intern());
            instance.init(secretKeySpec);
            result = instance.doFinal(messageBytes);
        } catch (Exception e) {
            throw new CryptoException(decodeString("", Color.argb(0, 0, 0, 0) + 1).intern(), 10701);
        }
        int i4 = flowCounter;
        int i5 = i4 + 99;
        flowState = i5 % 128;
        if (i5 % 2 != 0) {
            return result;
        }
        throw null;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String str, int i) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (StringCipher.LOCK) {
            char[] decoded = StringCipher.prepare(cipherSeed, chars, i);
            StringCipher.position = 0x4;
            while (StringCipher.position < decoded.length) {
                StringCipher.keyIndex = StringCipher.position - 0x4;
                decoded[StringCipher.position] = (char) (int) (decoded[StringCipher.position] ^ decoded[StringCipher.position % 0x4] ^ StringCipher.keyIndex * cipherSeed);
                StringCipher.position++;
            }
            return new String(decoded, 0x4, decoded.length - 0x4);
        }
    }

}
