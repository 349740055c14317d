/*
 * Holds a display width and height behind the DisplayProvider interface. Both getters build a tag
 * and a message with decode, log them through Logger.logInfo, and then return the field. The
 * setters only store the value. All instances share the static guard counters that each accessor
 * steps. decode holds CipherState3.lock while it uses that class's static index and current
 * fields.
 */
package util.auth.display;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import payment.DisplayProvider;
import util.logging.Logger;
import util.core.text.cipher.CipherState3;

public final class DisplayInfo implements DisplayProvider {

    private int width;
    private int height;

    public int getWidth() {
        oddGuard = (evenGuard + 75) % 128;
        char seed = (char) ((android.os.Process.myTid() >> 22) + 63514);
        long threadTime = SystemClock.currentThreadTimeMillis();
        // The offset is Long.compare(...) - 1, so it is -2, -1 or 0.
        String tag = decode(seed, "", Long.compare(threadTime, -1L) - 1, "", "\0\0\0\0").intern();
        char messageSeed = (char) TextUtils.getOffsetBefore("", 0);
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Logger.logInfo(tag, decode(messageSeed, "", 1585583435 - Long.compare(keyTimeout, 0L),
                "", "\0\0\0\0").intern());
        int result = width;
        int flow = evenGuard + 71;
        oddGuard = flow % 128;
        if (flow % 2 == 0) {
            int fault = 72 / 0;
        }
        return result;
    }

    public void setWidth(int width) {
        int flow = oddGuard + 77;
        evenGuard = flow % 128;
        this.width = width;
        if (flow % 2 != 0) {
            throw null;
        }
    }

    public int getHeight() {
        evenGuard = (oddGuard + 99) % 128;
        String tag = decode((char) (63514 - Color.argb(0, 0, 0, 0)), "",
                TextUtils.lastIndexOf("", '0', 0, 0) + 1, "", "\0\0\0\0").intern();
        long threadTime = SystemClock.currentThreadTimeMillis();
        Logger.logInfo(tag, decode((char) (1 - Long.compare(threadTime, -1L)), "",
                1960456908 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                "", "\0\0\0\0").intern());
        int result = height;
        evenGuard = (oddGuard + 25) % 128;
        return result;
    }

    public void setHeight(int height) {
        // Both oddGuard writes come from this one even read; 27 and 97 are odd, so both sums are
        // odd.
        int guard = evenGuard;
        oddGuard = (guard + 27) % 128;
        this.height = height;
        int flow = guard + 97;
        oddGuard = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
    }

    // Control-flow guards: evenGuard stays even and oddGuard odd, so the failing branches are never taken
    private static int evenGuard;
    private static int oddGuard = 1;
    /**
     * keyInt, keyLong and keyChar are XORed into every output char of decode, together with the
     * rolling key char.
     */
    private static int keyInt;
    private static long keyLong;
    private static char keyChar = 11547;

    // Reverses the character cipher used for the constant strings
    private static String decode(char seed, String key, int offset, String input, String state) {
        // key and state must each hold at least four chars, because the loop indexes both modulo 4
        // up to position 3.
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        synchronized (CipherState3.lock) {
            // Cloning lets the loop rewrite key and state chars without changing the arrays built
            // from the arguments.
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            // The seed is mixed only into key char 0, and the offset only into state char 2, cut
            // to 16 bits by the char cast.
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) offset;
            int length = inputChars.length;
            char[] output = new char[length];
            CipherState3.index = 0;
            while (CipherState3.index < length) {
                int position = CipherState3.index;
                // For position 0, previous is 2 and current is 3; for position 1, previous is 3.
                // Each step reads the state slot that the step before it wrote.
                int previous = (position + 2) % 4;
                int current = (position + 3) % 4;
                char next = CipherState3.current = (char) ((keyCopy[position % 4] * 32718 + stateCopy[previous]) % 65535);
                stateCopy[current] = (char) ((keyCopy[current] * 32718 + stateCopy[previous]) / 65535);
                keyCopy[current] = next;
                position = CipherState3.index;
                output[position] = (char) (inputChars[position] ^ keyCopy[current] ^ keyLong ^ keyInt ^ keyChar);
                CipherState3.index = position + 1;
            }
            return new String(output);
        }
    }
}
