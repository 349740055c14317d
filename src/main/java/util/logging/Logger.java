/*
 * Static logging front end. Each log method checks that a writer is set and that the tag (and,
 * where passed, the message) is non-null and non-empty. It then forwards the level, tag and
 * message to that writer, with a first argument rebuilt by decode. decode serializes all use of
 * its shared position counter through one lock. logInfoBytes logs the engine output of a byte
 * array as encoded text, and compress can also be called on its own.
 */
package util.logging;

import logapi.FormItem;
import logapi.LogLevel;
import logapi.LogSink;

import util.device.ByteCodec;
import util.sdk.core.engine.Engine;
import util.sdk.core.engines.BaseEngine;
import util.sdk.core.sink.LogWriter;
import util.sdk.support.text.DecodeState3;

public final class Logger {

    /**
     * Shared source table that decode copies slices from; it is filled once by the static
     * initializer.
     */
    private static char[] charBuffer;

    private static LogWriter logger = null;
    private static boolean initialized = false;

    static {
        initCharBuffer();
    }

    static void initCharBuffer() {
        charBuffer = new char[]{};
    }

    /**
     * Rebuilds a string from the shared character table: params holds the
     * offset, length, value to subtract and rotation; content flags the
     * delta steps and decompress reverses the characters.
     */
    private static String decode(final boolean decompress, final int[] params,
                          String content) {
        try {
            final byte[] compressed = content != null ? content.getBytes("") : null;

            // The loop counter lives in DecodeState3 and is shared, so every pass runs under its
            // lock to keep concurrent calls from interleaving.
            synchronized (DecodeState3.LOCK) {
                final int offset = params[0];
                final int length = params[1];
                final int xori = params[2];
                final int shift = params[3];

                char[] decoded = new char[length];
                // Copies length chars starting at offset; the slice must lie within charBuffer or
                // arraycopy throws.
                System.arraycopy(charBuffer, offset, decoded, 0, length);

                if (compressed != null) {
                    char[] revertDelta = new char[length];

                    char accumulator = 0;

                    for (DecodeState3.position = 0; DecodeState3.position < length;
                         DecodeState3.position++
                    ) {
                        final int position = DecodeState3.position;

                        // Undoes a delta step: each output char is twice the stored char, plus one
                        // when the flag byte is 1, minus the previous output. Example: stored 5,
                        // flag 1, previous output 3 gives 10 + 1 - 3 = 8.
                        if (compressed[position] == 1) {
                            revertDelta[position] = (char) ((decoded[position] << 1) + 1 - accumulator);
                        } else {
                            revertDelta[position] = (char) ((decoded[position] << 1) - accumulator);
                        }

                        accumulator = revertDelta[position];
                    }
                    decoded = revertDelta;
                }

                if (shift > 0) {

                    // roll

                    char[] rolled = new char[length];

                    // Works from a copy because the two copies below write into decoded itself.
                    System.arraycopy(decoded, 0,
                            rolled,
                            0, length);

                    // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab.
                    System.arraycopy(rolled, 0, decoded,
                            length - shift, shift);
                    System.arraycopy(rolled, shift, decoded,
                            0, length - shift);
                }


                if (decompress) {
                    char[] reverseBuffer = new char[length];

                    for (DecodeState3.position = 0; DecodeState3.position < length;
                         DecodeState3.position++
                    ) {
                        final int position = DecodeState3.position;
                        // Mirrors indexes, so position 0 takes the last char and position length-1
                        // takes the first.
                        reverseBuffer[position] =
                                decoded[(length - position) - 1];
                    }
                    decoded = reverseBuffer;
                }


                if (xori > 0) {
                    for (DecodeState3.position = 0; DecodeState3.position < length;
                         DecodeState3.position++) {
                        final int position = DecodeState3.position;
                        // Subtracts the same value from every char; char arithmetic wraps modulo
                        // 65536 on underflow.
                        decoded[position] -= params[2];
                    }
                }

                return new String(decoded);
            }
        } catch (Throwable t) {
            // Any failure, checked ones included, is rethrown unchanged and unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the current writer; when there is none yet, only marks the
     * logger as requested.
     */
    public static synchronized LogSink getLogger(
            final FormItem context) {

        if (logger == null) {
            initialized = true;
        }

        return logger;
    }

    public static void logDebug(final String tag, final String message) {
        if (logger != null) {
            if (tag != null && message != null) {
                if (tag.length() > 0 && message.length() > 0) {
                    // intern returns the canonical String instance, so repeated calls share one
                    // copy.
                    logger.log(
                            decode(true, new int[] {}, "").intern(),
                            LogLevel.DEBUG, tag, message);
                }
            }
        }
    }

    public static void logError(final String tag, final String message) {

        if (logger != null) {
            if (tag != null && message != null) {
                if (tag.length() > 0 && message.length() > 0) {
                    logger.log(
                            decode(true, new int[]{}, "").intern(),
                            LogLevel.ERROR, tag, message);
                }
            }
        }
    }

    public static void logInfo(final String tag, final String message) {
        if (logger != null) {
            if (tag != null && message != null) {
                if (tag.length() > 0 && message.length() > 0) {
                    logger.log(
                            decode(true, new int[]{}, "").intern(),
                            LogLevel.INFO, tag, message);
                }
            }
        }
    }

    public static void logInfoBytes(String tag, byte[] bytes) {
        if (logger != null) {
            if (tag != null) {
                if (tag.length() > 0) {
                    final String message = decode(true, new int[]{}, "").intern();
                    String messageOut = message;

                    if (bytes != null) {
                        if (bytes.length > 0) {
                            // Non-empty input is run through the engine, then turned into text by
                            // ByteCodec.
                            messageOut = ByteCodec.encode(compress(bytes));
                        }
                    }
                    logger.log(decode(true, new int[] {}, "").intern(),
                            LogLevel.INFO, tag, messageOut);
                }
            }
        }
    }

    /**
     * Runs the data through the engine and returns its output.
     */
    public static byte[] compress(byte[] data) {
        // A fresh engine per call carries no state between calls. The output array is sized from
        // the engine after all input is fed, then finish fills it from index 0. Null data throws
        // NullPointerException at data.length.
        Engine engine = new BaseEngine();

        engine.update(data, 0, data.length);

        final byte[] out = new byte[engine.outputSize()];

        engine.finish(out, 0);

        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
