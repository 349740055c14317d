package util.http;

import java.io.Closeable;
import java.io.IOException;

/**
 * The type Io utils.
 */
public final class IoUtils {

    /**
     * Close quietly.
     *
     * @param closeable the closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing failures are ignored
            }
        }
    }

    /**
     * Clear bytes.
     *
     * @param bytes the bytes
     */
    public static void clearBytes(byte[] bytes) {
        if (!(bytes == null)) {
            int i = 0;
            while (i < bytes.length) {
                bytes[i] = 0;
                i++;
            }
        }
    }

}
