/*
 * Holds the three ACS challenge values (query, URL and method) behind the AcsChallenge getters and
 * setters. Each accessor first advances two static counters that all instances share: it reads one
 * counter, adds a constant and stores the result mod 128 in the other. The parity of that sum
 * picks which branch runs. The getters also build a debug tag and message with decode and pass
 * them to Logger before returning the stored field. decode holds StringCipher.lock because it
 * drives StringCipher's static position and index fields.
 */
package util.auth.display;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import payment.AcsChallenge;
import util.logging.Logger;
import util.sdk.strings.cipher.StringCipher;

public final class AcsConfig implements AcsChallenge {
    // Counters driving the opaque branch predicates.
    private static int primaryCounter = 1;
    /**
     * secondaryCounter starts at 0 and primaryCounter at 1. Both stay in 0..127 because each
     * update takes a non-negative sum mod 128. They are read and written without synchronization,
     * so concurrent calls interleave their updates.
     */
    private static int secondaryCounter;
    private static long decodeKey = -5674447097382875830L;
    private String acsQuery;
    private String acsUrl;
    private String acsMethod;

    @Override
    public String getAcsMethod() {
        int next = primaryCounter + 23;
        secondaryCounter = next % 128;
        String tag;
        String message;
        // From the initial state, 1 + 23 = 24, so secondaryCounter becomes 24. 24 is even, so the
        // ternary yields 50, which differs from 53, and the first branch runs.
        if ((next % 2 != 0 ? 53 : 50) != 53) {
            tag = decode("", TextUtils.getCapsMode("", 0, 0)).intern();
            message = decode("",
                    -1 - TextUtils.indexOf("", '0', 0));
        } else {
            tag = decode("", TextUtils.getCapsMode("", 0, 0)).intern();
            message = decode("",
                    -1 >> TextUtils.indexOf("", ';', 1));
        }
        // intern() returns the pooled copy of each decoded string, so repeated calls hand Logger
        // the same String instances.
        Logger.logDebug(tag, message.intern());
        return acsMethod;
    }

    @Override
    public String getAcsQuery() {
        int next = secondaryCounter + 119;
        primaryCounter = next % 128;
        String tag;
        int seed;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            tag = decode("", KeyEvent.keyCodeFromString("")).intern();
            seed = ViewConfiguration.getWindowTouchSlop() * 121;
        } else {
            tag = decode("", KeyEvent.keyCodeFromString("")).intern();
            seed = ViewConfiguration.getWindowTouchSlop() >> 8;
        }
        Logger.logDebug(tag,
                decode("", seed).intern());
        return acsQuery;
    }

    @Override
    public String getAcsUrl() {
        int next = secondaryCounter + 23;
        primaryCounter = next % 128;
        String tag;
        String message;
        if ((next % 2 == 0 ? 59 : 69) != 69) {
            tag = decode("", Color.alpha(1)).intern();
            message = decode("",
                    -1 << ExpandableListView.getPackedPositionChild(1L));
        } else {
            tag = decode("", Color.alpha(0)).intern();
            message = decode("",
                    -1 - ExpandableListView.getPackedPositionChild(0L));
        }
        Logger.logDebug(tag, message.intern());
        String url = acsUrl;
        int after = secondaryCounter + 103;
        primaryCounter = after % 128;
        if ((after % 2 == 0 ? 85 : 77) == 77) {
            return url;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The second assignment to secondaryCounter overwrites the first, so only base + 45 counts:
     * with primaryCounter at 1 it ends at 46.
     */
    public void setAcsQuery(String acsQuery) {
        int base = primaryCounter;
        int next = base + 9;
        secondaryCounter = next % 128;
        int parity = next % 2;
        this.acsQuery = acsQuery;
        int after = base + 45;
        secondaryCounter = after % 128;
        int afterParity = after % 2;
    }

    public void setAcsUrl(String acsUrl) {
        int next = primaryCounter + 101;
        int state = next % 128;
        secondaryCounter = state;
        int marker = next % 2 != 0 ? 47 : 29;
        this.acsUrl = acsUrl;
        if (marker != 47) {
            state += 17;
            primaryCounter = state % 128;
            if ((state % 2 == 0 ? 0 : 1) != 1) {
                try {
                    int trap = 96 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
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

    public void setAcsMethod(String acsMethod) {
        int next = secondaryCounter + 103;
        int state = next % 128;
        primaryCounter = state;
        int marker = next % 2 == 0 ? 76 : 79;
        this.acsMethod = acsMethod;
        if (marker != 79) {
            try {
                int trap = 84 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        // State carries from one counter into the other: with secondaryCounter at 0,
        // primaryCounter becomes 103 and secondaryCounter becomes (103 + 123) mod 128 = 98.
        state += 123;
        secondaryCounter = state % 128;
        int parity = state % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s, int seed) {
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.transform(decodeKey, chars, seed);
            StringCipher.position = 4;
            // Each character from index 4 onward is XORed with one of the first four characters
            // (position mod 4) and with the low 16 bits of (position - 4) * decodeKey. For
            // position 5 that means decoded[1] and 1 * decodeKey.
            while (StringCipher.position < decoded.length) {
                StringCipher.index = StringCipher.position - 4;
                int current = StringCipher.position;
                decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ StringCipher.index * decodeKey);
                StringCipher.position++;
            }
            // The first four characters only feed the loop and are dropped, so transform must
            // return at least four characters or the String constructor throws.
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
