/*
 * Reads one named value from a Java properties file in the app's assets, opened through the
 * AssetManager of the context held by AppContextHolder. The value comes back trimmed, or null when
 * the key is absent or when opening or loading the file throws an Exception. A stream that was
 * opened is closed on each of these paths. The offset and toggle counters are updated modulo 128
 * along the way, and their parity picks between paths.
 */
package util.config2;

import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import util.app.AppContextHolder;

public class PropertyReader {
    private static int offset;
    private static final String prefix = "ma";
    private static int toggle;

    static {
        toggle = 1;
        int alt = offset;
        // (a & 49) + (a | 49) equals a + 49, so with offset at its default 0, toggle becomes 49.
        int i = (alt & 49) + (alt | 49);
        toggle = i % 128;
        if (i % 2 == 0) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * pid is the asset path and name is the property key; ConfigParser.parseValue passes a decoded
     * path here.
     */
    public static String readProperty(String pid, String name) {
        InputStream is = null;
        String value;
        try {
            AssetManager assets = AppContextHolder.getInstance().getContext().getAssets();
            Properties props = new Properties();
            is = assets.open(pid);
            // Properties.load reads the stream as ISO 8859-1 key=value lines.
            props.load(is);
            value = props.getProperty(name);
            if (value != null) {
                int alt = offset + 7;
                toggle = alt % 128;
                if (alt % 2 != 0) {
                    value = value.trim();
                } else {
                    value.trim();
                    throw null;
                }
            }
        } catch (FileNotFoundException e) {
            e.getMessage();
            // is is still null when assets.open itself threw, hence the check.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            int alt = toggle;
            // (a & 0x7b) + (a | 0x7b) equals a + 0x7b, that is a + 123.
            int i = (alt & 0x7b) + (alt | 0x7b);
            offset = i % 128;
            int parity = i % 2;
            return null;
        } catch (IOException e2) {
            e2.getMessage();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Exception e3) {
            e3.getMessage();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            // Errors and other throwables that are not Exceptions are rethrown after the stream is
            // closed.
            throw th;
        }
        // On the normal path the stream is closed here; a failing close is ignored and the value
        // is still returned.
        if (is != null) {
            int alt = toggle + 52 - 1;
            offset = alt % 128;
            int parity = alt % 2;
            try {
                is.close();
                int alt2 = offset + 25;
                toggle = alt2 % 128;
                int parity2 = alt2 % 2;
            } catch (IOException ignored) {
            }
        }
        int alt3 = offset;
        // ((a | 0x25) << 1) - (a ^ 0x25) equals a + 0x25. For example, a = 0 gives 74 - 37 = 37.
        int i = ((alt3 | 0x25) << 1) - (alt3 ^ 0x25);
        toggle = i % 128;
        int parity3 = i % 2;
        return value;
    }
}
