package util.device;

import android.os.Process;
import android.view.MotionEvent;

import java.io.PrintWriter;
import java.io.StringWriter;

import util.core.codec.strings.StringCipher;

/**
 * Static helpers that turn a {@link Throwable}'s cause chain or stack trace
 * into a string, plus logging stubs that take a tag and a message.
 */
public final class ThrowableFormatter {

    private static int counter = 1;
    private static int offset;
    // Key used by the StringCipher decoder to reconstruct hidden string literals at runtime
    private static long key = -6763689144528287777L;

    /**
     * Walks the cause chain of {@code t} (up to 50 levels) and returns a
     * concatenation of the messages, each preceded by a decoded prefix.
     *
     * @param t the throwable whose cause chain should be described
     * @return a concatenated string of the exception messages in the cause chain
     */
    public static String describeCauses(Throwable t) {
        StringBuffer sb = new StringBuffer("");
        Throwable cur = t;
        int depth = 0;
        int step = offset + 67;
        counter = step % 128;
        int parity = step % 2;
        while (cur != null) {
            // Guard against unbounded traversal — limit to 50 cause levels
            int loopStep = counter + 105;
            offset = loopStep % 128;
            int loopParity = loopStep % 2;
            if ((depth < 50 ? 0 : 1) != 0) break;
            sb.append(decodeString("", -Process.getGidForName("")).intern());
            sb.append(cur.getMessage());
            cur = cur.getCause();
            depth++;
            int nextStep = offset + 107;
            counter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        return sb.toString();
    }

    /**
     * Converts {@code t}'s stack trace to a string using a {@link StringWriter}/
     * {@link PrintWriter} pair. On an odd step, or if writing fails, a decoded
     * fallback string is returned instead. For a {@code null} throwable, returns
     * an empty string or throws {@link NullPointerException}, depending on parity.
     *
     * @param t the throwable to format, may be {@code null}
     * @return the full stack trace as a string, or a fallback
     */
    public static String stackTraceOf(Throwable t) {
        String result;
        int current = counter;
        int step = current + 103;
        offset = step % 128;
        if (step % 2 != 0) {
            // Odd parity: the division always throws, so the decoded fallback is returned
            try {
                int zero = 6 / 0;
            } catch (Exception e) {
                return decodeString("", -MotionEvent.axisFromString(""))
                        .intern();
            }
        }
        if (t == null) {
            int nullStep = current + 27;
            offset = nullStep % 128;
            int branch = (nullStep % 2 != 0 ? 75 : 79);
            if (branch != 75) {
                return "";
            }
            try {
                throw null;
            } catch (Throwable ex) {
                throw ex;
            }
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            result = sw.toString();
        } catch (Exception e) {
            result = decodeString("", -MotionEvent.axisFromString(""))
                    .intern();
        }
        return result;
    }

    /**
     * Logging stub for {@code tag} and {@code msg}. Does nothing on an even
     * step and throws {@link NullPointerException} on an odd one.
     *
     * @param tag the log tag
     * @param msg the log message
     */
    public static void logDebug(String tag, String msg) {
        // Parity branch: even = return, odd = throw (control-flow obfuscation)
        int step = counter + 115;
        offset = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Logging stub for {@code tag} and {@code msg}. Does nothing on an odd
     * step and throws {@link NullPointerException} on an even one.
     *
     * @param tag the log tag
     * @param msg the log message
     */
    public static void logInfo(String tag, String msg) {
        // Parity branch: odd = return, even = throw; obfuscation technique
        int step = offset + 13;
        counter = step % 128;
        if ((step % 2 == 0 ? 92 : 45) == 45) {
            return;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Logging stub for {@code tag} and {@code msg}. Does nothing on an even
     * step and throws {@link NullPointerException} on an odd one.
     *
     * @param tag the log tag
     * @param msg the log message
     */
    public static void logWarn(String tag, String msg) {
        // Parity branch: even = return, odd = throw; obfuscation technique
        int step = counter + 31;
        offset = step % 128;
        if ((step % 2 != 0 ? 57 : 46) == 46) {
            return;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Decodes a hidden string with an XOR pass over the transformed characters
     * using the shared static key.
     * Synchronized on {@link StringCipher#lock}.
     */
    private static String decodeString(String s, int lenHint) {
        char[] source = s != null ? s.toCharArray() : null;
        synchronized (StringCipher.lock) {
            char[] buf = StringCipher.transform(key, source, lenHint);
            StringCipher.position = 4;
            while (StringCipher.position < buf.length) {
                StringCipher.index = StringCipher.position - 4;
                buf[StringCipher.position] = (char) (buf[StringCipher.position] ^
                        buf[StringCipher.position % 4] ^ (key * StringCipher.index));
                StringCipher.position++;
            }
            return new String(buf, 4, buf.length - 4);
        }
    }

}
