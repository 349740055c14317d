/*
 * Stores a start date and an end date string for the DatePeriod interface. Each accessor steps two
 * static counters mod 128 and lets their parity pick a branch. The getters log a decoded tag and
 * message through Logger before returning the field. Its decode XORs each character on its own,
 * using DecodeState as shared scratch state guarded by DecodeState.lock.
 */
package util.auth.display;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import payment.DatePeriod;
import util.logging.Logger;
import util.sdk.strings.cipher.DecodeState;

public final class DateRange implements DatePeriod {
    // Counters driving the opaque branch predicates.
    private static int primaryCounter = 1;
    private static long decodeKey = 8732258203247046003L;
    private static int secondaryCounter;
    private String endDate;
    private String startDate;

    // Decodes an obfuscated string constant.
    private static String decode(String s, int seed) {
        // s must be non-null, because chars.length is read without a check; the output has exactly
        // the input's length.
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (DecodeState.lock) {
            DecodeState.key = seed;
            char[] decoded = new char[chars.length];
            DecodeState.position = 0;
            while (DecodeState.position < chars.length) {
                int current = DecodeState.position;
                // Each character is XORed with seed * index and with decodeKey, and the char cast
                // keeps only the low 16 bits. At index 0 the seed term drops out, leaving only
                // decodeKey.
                decoded[current] = (char) (chars[current] ^ DecodeState.key * current ^ decodeKey);
                DecodeState.position++;
            }
            return new String(decoded);
        }
    }

    public String getEndDate() {
        int next = secondaryCounter + 125;
        primaryCounter = next % 128;
        int parity = next % 2;
        Logger.logDebug(decode("", 54497 - Color.alpha(0)).intern(),
                decode("",
                62653 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
        String value = endDate;
        int after = primaryCounter + 23;
        secondaryCounter = after % 128;
        // From the initial counters, secondaryCounter 0 gives 125 for primaryCounter. Then 125 +
        // 23 = 148, stored mod 128 as 20. 148 is even, so the ternary gives 18 and the stored end
        // date is returned.
        if ((after % 2 != 0 ? 20 : 18) != 20) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getStartDate() {
        int next = primaryCounter + 19;
        secondaryCounter = next % 128;
        String tag;
        int seed;
        // With primaryCounter at 1 the sum is 20, which is even, so the ternary gives 45 and the
        // first branch builds the seed by adding 53923.
        if ((next % 2 != 0 ? 55 : 45) != 55) {
            tag = decode("", TextUtils.getTrimmedLength("") + 54497).intern();
            seed = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 53923;
        } else {
            tag = decode("", 54497 << TextUtils.getTrimmedLength("")).intern();
            seed = (ViewConfiguration.getDoubleTapTimeout() >> 36) * 53923;
        }
        Logger.logDebug(tag, decode("", seed).intern());
        return startDate;
    }

    public void setStartDate(String startDate) {
        int next = secondaryCounter + 37;
        primaryCounter = next % 128;
        int marker = next % 2 == 0 ? 89 : 43;
        this.startDate = startDate;
        if (marker != 89) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setEndDate(String endDate) {
        int next = primaryCounter + 7;
        int state = next % 128;
        secondaryCounter = state;
        int marker = next % 2 != 0 ? 1 : 0;
        this.endDate = endDate;
        if (marker == 1) {
            try {
                int trap = 4 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        state += 5;
        primaryCounter = state % 128;
        int parity = state % 2;
    }
}
