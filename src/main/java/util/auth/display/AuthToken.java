/*
 * Holds the id, type, value and OTP flag of a verification method behind the VerificationMethod
 * interface. Each of the three string getters builds a log tag and a message with decode, writes
 * them through Logger.logInfo, and then returns its field. The boolean getter and the setters only
 * read or store the field. Every accessor also steps the static evenGuard and oddGuard counters,
 * which all instances share. decode holds CipherState1.lock while it works through that class's
 * static fields.
 */
package util.auth.display;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import payment.VerificationMethod;
import util.logging.Logger;
import util.core.text.cipher.CipherState1;

public final class AuthToken implements VerificationMethod {

    private String id;
    private String type;
    private String value;
    private boolean otpRequired;

    @Override
    public String getId() {
        oddGuard = (evenGuard + 5) % 128;
        int tagLength = 4 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        // Long.compare yields -1, 0 or 1, so the offset argument here is between 221 and 223;
        // intern makes equal results share one String instance.
        String tag = decode(tagLength, 222 - Long.compare(cpuTime, 0L),
                1 - (ViewConfiguration.getTapTimeout() >> 16), "", true).intern();
        int messageLength = TextUtils.indexOf("", "") + 8;
        int messageOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 213;
        long realtime = SystemClock.elapsedRealtimeNanos();
        Logger.logInfo(tag, decode(messageLength, messageOffset, Long.compare(realtime, 0L) + 2,
                "", false).intern());
        String result = id;
        evenGuard = (oddGuard + 77) % 128;
        return result;
    }

    @Override
    public String getType() {
        evenGuard = (oddGuard + 3) % 128;
        String tag = decode((ViewConfiguration.getJumpTapTimeout() >> 16) + 4, View.combineMeasuredStates(0, 0) + 221,
                1 - View.resolveSizeAndState(0, 0, 0), "", true).intern();
        int messageLength = 8 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int messageOffset = Color.argb(0, 0, 0, 0) + 214;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        Logger.logInfo(tag, decode(messageLength, messageOffset, Long.compare(zoomTimeout, 0L),
                "", false).intern());
        String result = type;
        oddGuard = (evenGuard + 9) % 128;
        return result;
    }

    @Override
    public String getValue() {
        oddGuard = (evenGuard + 91) % 128;
        String tag = decode(4 - KeyEvent.getDeadChar(0, 0), 221 - View.MeasureSpec.makeMeasureSpec(0, 0),
                -TextUtils.lastIndexOf("", '0', 0), "", true).intern();
        int messageLength = View.resolveSizeAndState(0, 0, 0) + 8;
        float pointLength = PointF.length(0.0F, 0.0F);
        long threadTime = SystemClock.currentThreadTimeMillis();
        Logger.logInfo(tag, decode(messageLength, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 214,
                9 - Long.compare(threadTime, -1L), "", false).intern());
        String result = value;
        oddGuard = (evenGuard + 55) % 128;
        return result;
    }

    @Override
    public boolean isOtpRequired() {
        // Reading evenGuard once means both sums start from the same even value; 79 and 89 are
        // odd, so flow is odd both times and neither branch runs.
        int guard = evenGuard;
        int flow = guard + 79;
        oddGuard = flow % 128;
        boolean result = otpRequired;
        if (flow % 2 == 0) {
            int fault = 45 / 0;
        }
        flow = guard + 89;
        oddGuard = flow % 128;
        if (flow % 2 == 0) {
            int fault = 54 / 0;
        }
        return result;
    }

    public void setOtpRequired(boolean otpRequired) {
        int guard = evenGuard;
        oddGuard = (guard + 95) % 128;
        this.otpRequired = otpRequired;
        int flow = guard + 49;
        oddGuard = flow % 128;
        if (flow % 2 == 0) {
            int fault = 15 / 0;
        }
    }

    /**
     * Here the guard is the odd counter plus 13, which gives an even flow, so this check tests for
     * odd rather than even.
     */
    public void setType(String type) {
        int flow = oddGuard + 13;
        evenGuard = flow % 128;
        this.type = type;
        if (flow % 2 != 0) {
            int fault = 67 / 0;
        }
    }

    public void setValue(String value) {
        int flow = evenGuard + 43;
        oddGuard = flow % 128;
        this.value = value;
        if (flow % 2 == 0) {
            int fault = 34 / 0;
        }
    }

    /**
     * Continuing the trace from evenGuard 82: oddGuard becomes (82 + 103) % 128 = 57, then
     * evenGuard becomes (57 + 13) % 128 = 70, which is even, so the throw is skipped.
     */
    public void setId(String id) {
        int flow = evenGuard + 103;
        oddGuard = flow % 128;
        this.id = id;
        flow = oddGuard + 13;
        evenGuard = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
    }

    // Control-flow guards: evenGuard stays even and oddGuard odd, so the failing branches are never taken
    private static int evenGuard;
    private static int oddGuard = 1;
    /**
     * Subtracted from every char after the offset argument is added, so each output char is input
     * + offset - 143, wrapping modulo 65536 as char arithmetic does.
     */
    private static int charOffset = 143;

    // Reverses the shift, rotation and reversal used for the constant strings
    private static String decode(int length, int offset, int rotation, String input, boolean reverse) {
        // input must hold at least length chars, since the loop reads inputChars by index up to
        // length - 1.
        char[] inputChars = input != null ? input.toCharArray() : null;
        // The lock is needed because index, current and rotation are static fields of
        // CipherState1, and two threads decoding at once would overwrite each other's loop
        // position.
        synchronized (CipherState1.lock) {
            char[] output = new char[length];
            CipherState1.index = 0;
            while (CipherState1.index < length) {
                CipherState1.current = inputChars[CipherState1.index];
                output[CipherState1.index] = (char) (CipherState1.current + offset);
                output[CipherState1.index] -= charOffset;
                CipherState1.index++;
            }
            // A positive rotation shifts the output left through a temporary copy: for length 5
            // and rotation 2, a b c d e becomes c d e a b. A rotation above length makes
            // System.arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                CipherState1.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - CipherState1.rotation, CipherState1.rotation);
                System.arraycopy(copy, CipherState1.rotation, output, 0, length - CipherState1.rotation);
            }
            // Reversal runs after rotation, so the example above ends as b a e d c.
            if (reverse) {
                char[] reversed = new char[length];
                CipherState1.index = 0;
                while (CipherState1.index < length) {
                    reversed[CipherState1.index] = output[length - CipherState1.index - 1];
                    CipherState1.index++;
                }
                output = reversed;
            }
            return new String(output);
        }
    }
}
