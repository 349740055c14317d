/*
 * Holds shared static settings: an interval limited to 500 to 10000 ms, an unchecked timeout, and
 * a pending and current value pair. Setters that reject input get their exception message from
 * decode, which reads a slice of charTable. charTable is filled by initTable from the static
 * initializer.
 */
package util.activation;

import java.io.UnsupportedEncodingException;

import util.sdk.text.state.DecodeState3;

/**
 * Хранит настраиваемые значения: интервал, таймаут, текущее и ожидающее значение.
 *
 * Строковые константы хранятся в одном символьном массиве и извлекаются по параметрам:
 * начальный индекс (position), длина строки (length),
 * выравнивание (alignment) и сдвиг (shift).
 */
public class ConfigDecoder {
    // Интервалы по умолчанию
    private static long intervalMs = 2000;
    private static long timeoutMs = 5000;

    private static final String className = ConfigDecoder.class.getName();

    private static int pendingValue = 0;
    private static int currentValue = 0;

    public static int getPendingValue() {
        return pendingValue;
    }

    /**
     * Range is inclusive: 500 and 10000 are stored, while 499 or 10001 throw and leave intervalMs
     * unchanged.
     */
    public static void setIntervalMs(long newValue) {
        if (newValue <= 10 * 1000 && newValue >= 500)  // между 10 секундами и .5 секундами
            intervalMs = newValue;
        else {
            final String msg = decode(false, new int[]{}, "").intern();
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Задаёт одно значение для pendingValue и currentValue.
     *
     * @param defaultValue новое значение, от 0 до 10.
     */
    public static void reset(int defaultValue) {
        // Range is 0 to 10 inclusive; on failure neither field changes.
        if (defaultValue <= 10 && defaultValue >= 0) {
            pendingValue = defaultValue;
            currentValue = defaultValue;
        } else {
            final String msg = decode(false, new int[]{}, "").intern();
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Переносит pendingValue в currentValue.
     */
    public static void commitPending() {
        // reset sets both fields alike and no other code here assigns pendingValue, so the two
        // differ only after setCurrentValue; this line then restores currentValue.
        currentValue = pendingValue;
    }

    public static long getIntervalMs() {
        return intervalMs;
    }

    public static int getCurrentValue() {
        return currentValue;
    }

    public static void setCurrentValue(int currentValue) {
        ConfigDecoder.currentValue = currentValue;
    }

    public static long getTimeoutMs() {
        return timeoutMs;
    }

    public static void setTimeoutMs(long newValue) {
        timeoutMs = newValue;
    }

    static void initTable() {
        charTable = new char[]{};
    }

    private static char[] charTable;

    /**
     * tuple gives position, length, alignment and shift in that order. rowLength chars are copied
     * from charTable at position; non-null input then steers a running step, and the chars are
     * rotated, optionally reversed and lowered by alignment.
     */
    private static String decode(boolean reverse, int[] tuple, String input) {
        byte[] inBytes;
        try {
            inBytes = (input != null ? input.getBytes("") : null);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }

        // The loops count with the static DecodeState3.position, so the whole transform holds
        // DecodeState3.lock to stop other users of that field from interleaving.
        synchronized (DecodeState3.lock) {
            int position = tuple[0];
            int rowLength = tuple[1];
            int alignment = tuple[2];
            int shift = tuple[3];

            char[] chars = charTable;
            char charI = 0;

            char[] messageChars = new char[rowLength];
            System.arraycopy(chars, position, messageChars, 0, rowLength);
            if (inBytes != null) {
                char[] decodedChars = new char[rowLength];
                for (DecodeState3.position = 0; DecodeState3.position < rowLength; DecodeState3.position++) {
                    // Each char is doubled, plus one when its byte is 1, minus the previous
                    // output: char 3 after output 2 gives 3*2+1-2 = 5.
                    if (inBytes[DecodeState3.position] == 1)
                        decodedChars[DecodeState3.position] = (char) ((messageChars[DecodeState3.position] << 1) + 1 - charI);
                    else
                        decodedChars[DecodeState3.position] = (char) ((messageChars[DecodeState3.position] << 1) - charI);
                    charI = decodedChars[DecodeState3.position];
                }
                messageChars = decodedChars;
            }

            // Rotates left by shift: length 5, shift 2 turns abcde into cdeab.
            if (shift > 0) {
                // Copy the first shift chars to a temporary array to avoid being overwritten by the second System.arraycopy
                char[] temp = new char[rowLength];
                System.arraycopy(messageChars, 0, temp, 0, rowLength);
                System.arraycopy(temp, 0, messageChars, rowLength - shift, shift);
                System.arraycopy(temp, shift, messageChars, 0, rowLength - shift);
            }
            if (reverse) {
                char[] outputChars = new char[rowLength];
                for (DecodeState3.position = 0; DecodeState3.position < rowLength; DecodeState3.position++) {
                    outputChars[DecodeState3.position] = messageChars[rowLength - DecodeState3.position - 1];
                }
                messageChars = outputChars;
            }
            if (alignment > 0) {
                for (DecodeState3.position = 0; DecodeState3.position < rowLength; DecodeState3.position++) {
                    messageChars[DecodeState3.position] -= tuple[2];
                }
            }
            return new String(messageChars);
        }
    }

    // Пробрасывает проверяемое исключение без объявления в throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception escapes without a throws clause; the
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    static { initTable(); }

}
