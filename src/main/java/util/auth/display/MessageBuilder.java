/*
 * Holds two byte arrays. getText reads data back as UTF-8 text. accept wraps payload, under a
 * timestamp name, in a NamedBytes returned as the Acceptance. Callers must set payload before
 * accept for the result to carry it. Each method steps two static counters mod 128 whose parity
 * picks the branch, and accept and getText log a decoded tag and message first.
 */
package util.auth.display;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import payment.Acceptance;
import payment.Disclaimer;
import util.logging.Logger;
import util.cipher.TimingLogger;
import util.sdk.strings.cipher.StringCipher;

public final class MessageBuilder implements Disclaimer {
    private static long decodeKey = 5837951650557190511L;
    // Counters driving the opaque branch predicates.
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private byte[] data;
    private byte[] payload;

    @Override
    public Acceptance accept() {
        int next = secondaryCounter + 69;
        primaryCounter = next % 128;
        String tag;
        int seed;
        if ((next % 2 == 0 ? 32 : 90) != 90) {
            long threadTime = SystemClock.currentThreadTimeMillis();
            // The seed is the sign of comparing the thread's CPU time against -1: -1 below it, 0
            // equal to it, 1 above it.
            tag = decode("",
                    threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1).intern();
            seed = Gravity.getAbsoluteGravity(1, 0) * 1;
        } else {
            long threadTime = SystemClock.currentThreadTimeMillis();
            tag = decode("",
                    threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1).intern();
            seed = Gravity.getAbsoluteGravity(0, 0) + 1;
        }
        Logger.logDebug(tag, decode("", seed).intern());
        Acceptance result = buildRequest();
        int after = secondaryCounter + 23;
        primaryCounter = after % 128;
        int parity = after % 2;
        return result;
    }

    @Override
    public String getText() {
        int next = secondaryCounter + 111;
        primaryCounter = next % 128;
        String text;
        // The labeled block lets either branch skip the UTF-8 conversion and leave text null when
        // no data was set.
        decoding: {
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                Logger.logDebug(decode("",
                        -TextUtils.lastIndexOf("", '#', 1, 0)).intern(),
                        decode("",
                        (ViewConfiguration.getEdgeSlop() >>> 72) + 1).intern());
                if (data == null) {
                    text = null;
                    break decoding;
                }
            } else {
                Logger.logDebug(decode("",
                        -TextUtils.lastIndexOf("", '0', 0, 0)).intern(),
                        decode("",
                        (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern());
                if (data == null) {
                    text = null;
                    break decoding;
                }
            }
            // A new String is built on each call, so callers never share the stored bytes through
            // it.
            text = new String(data, StandardCharsets.UTF_8);
        }
        int after = primaryCounter + 15;
        secondaryCounter = after % 128;
        if ((after % 2 != 0 ? 15 : 75) != 15) {
            return text;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setData(byte[] data) {
        int next = primaryCounter + 117;
        secondaryCounter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) == 1) {
            // A null argument leaves any earlier data unchanged. Otherwise Arrays.copyOf stores an
            // independent copy, so later edits to the caller's array do not reach getText.
            if (data != null) {
                this.data = Arrays.copyOf(data, data.length);
                int after = secondaryCounter + 85;
                primaryCounter = after % 128;
                int parity = after % 2;
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setPayload(byte[] payload) {
        int next = secondaryCounter + 23;
        int state = next % 128;
        primaryCounter = state;
        if (next % 2 != 0) {
            if ((payload != null ? 1 : 0) != 0) {
                state += 93;
                secondaryCounter = state % 128;
                // With secondaryCounter at 0, next is 23 (odd) and primaryCounter becomes 23.
                // state becomes 116, which is even, so the else branch copies the whole payload
                // into a fresh array at offset 0.
                if ((state % 2 != 0 ? 0 : 1) != 1) {
                    System.arraycopy(payload, 0, this.payload = new byte[payload.length], 1, payload.length);
                } else {
                    System.arraycopy(payload, 0, this.payload = new byte[payload.length], 0, payload.length);
                }
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private Acceptance buildRequest() {
        NamedBytes namedBytes = new NamedBytes();
        namedBytes.setData(payload);
        // The name is whatever TimingLogger.getTimestamp returns at build time, and each accept
        // call yields a new NamedBytes.
        namedBytes.setName(TimingLogger.getTimestamp());
        int next = secondaryCounter + 51;
        primaryCounter = next % 128;
        int parity = next % 2;
        return namedBytes;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s, int seed) {
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.transform(decodeKey, chars, seed);
            StringCipher.position = 4;
            while (StringCipher.position < decoded.length) {
                StringCipher.index = StringCipher.position - 4;
                int current = StringCipher.position;
                // Uses this class's own decodeKey, so the same input and seed decode differently
                // here than in the sibling classes.
                decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ StringCipher.index * decodeKey);
                StringCipher.position++;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
