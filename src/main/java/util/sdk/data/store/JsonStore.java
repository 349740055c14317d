package util.sdk.data.store;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.crypto.cipher.BlockCipher;
import util.signing.DirUtils;

/**
 * A simple store to save some data using json format.
 * The store file is currently designed to be in the {@link #dirName} directory under files directory.
 */
public class JsonStore {
    static {
        // Static initializers run in textual order, so the keys must be set here, before dirName
        // below calls dc.
        initKeys();
    }

    public static final String dirName = File.separator + dc("\ud0fa\u82c4\u1a05\ua6e4\u477e\u4f69\ucea5\u192a\u5fde\ubb7b", 10).intern() + File.separator
            + dc("\u1e4c\u1cc8\u936e\u1ee6\u4eeb\u3299", 6).intern();

    private static final String tag = JsonStore.class.getSimpleName();

    public static int version = 607000;
    private final String filePath; // store file path in file system
    private JSONObject data; // json content of the store

    /**
     * Create a json store backed by the file with the given name in the store directory.
     *
     * @param context  The application context
     * @param userHash The name of the store file.
     */
    public JsonStore(final Context context, final String userHash) {
        DirUtils.createDir(context, dirName);

        filePath = context.getFilesDir().getAbsolutePath() + File.separator + dirName + File.separator + userHash;
        // A missing file starts fresh data and an existing one is parsed. If reading or parsing
        // fails, data stays null and the store does nothing: reads return defaults, and puts and
        // save are skipped.
        if (!new File(filePath).exists()) {
            try {
                // no store file yet
                data = new JSONObject(dc("\u6808\uc162", 2).intern());
            } catch (final JSONException ignored) {
            }
        } else {
            try {
                data = new JSONObject(readFile());
            } catch (final IOException ignored) {
            } catch (final JSONException ignored) {
            }
        }
    }

    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Sets the keys used by {@link #dc(String, int)}.
     */
    static void initKeys() {
        staticKeyA = '\ueef8';
        staticKeyB = '\ue563';
        staticKeyC = '\u68ad';
        staticKeyD = '\u0d05';
    }

    /**
     * These fields must keep no initializer, since one would run after the static block and reset
     * the keys to zero for every later dc call.
     */
    private static char staticKeyA;
    private static char staticKeyB;
    private static char staticKeyC;
    private static char staticKeyD;

    /**
     * Get a parsed int from the json store for the key, if the key doesn't exist return default
     *
     * @param key          key to read a value from
     * @param defaultValue default value for that key
     * @return parsed int from json store, or default
     */
    public int getInt(final String key, final int defaultValue) {
        // Values are kept as strings, so a stored 42 is read back from "42". Text like "12a", or
        // "3000000000", which overflows int, yields the default.
        return parseIntOr(getString(key), defaultValue);
    }

    // Parse the integer string value; if it is null or not a number, return default
    private int parseIntOr(final String value, final int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Check whether the json store contains the key
     *
     * @param key key to look up
     * @return true if the store has a value for the key
     */
    public boolean hasKey(final String key) {
        // False whenever the data never loaded.
        return !((data == null) || (!data.has(key)));
    }

    /**
     * Put an integer to the key in the json object
     *
     * @param key   key
     * @param value value to associate
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void putInt(final String key, final int value) throws JSONException {
        // Stored as a string, so putInt(k, 7) writes "7" and getInt parses it back.
        putString(key, value + "");
    }

    /**
     * Save json object in a file
     */
    public void save() throws IOException {
        if (data == null) {
            return;
        }
        writeFile();
    }

    // Get the string stored for the key, or null if there is none
    private String getString(final String key) {
        if (data == null || !hasKey(key)) {
            return null;
        }
        try {
            // The cast holds for values put through this class, which are all strings.
            return (String) data.get(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Put a String to the key in the json object
     *
     * @param key   key
     * @param value value to associate with the key
     */
    private void putString(final String key, final String value) throws JSONException {
        if (data == null) {
            return;
        }
        data.put(key, value);
    }

    /**
     * Writes the json data in a file.
     *
     * @throws IOException if the file can't be written
     */
    private void writeFile() throws IOException {
        FileOutputStream outputStream = null;
        try {
            // Each save rewrites the whole file with the current data.
            outputStream = new FileOutputStream(filePath);
            final OutputStreamWriter streamWriter = new OutputStreamWriter(outputStream);
            streamWriter.write(data.toString());
            // Closing the writer flushes its buffered text. The finally still closes the stream if
            // writing throws.
            streamWriter.close();
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * Reads json data from the file.
     *
     * @return the text read from the json file
     * @throws IOException if the file can't be read
     */
    private String readFile() throws IOException {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            final InputStreamReader streamReader = new InputStreamReader(inputStream);
            final BufferedReader reader = new BufferedReader(streamReader);
            final StringBuilder builder = new StringBuilder();
            String line = null;
            // readLine drops line endings, and each line gets a decoded prefix before it is
            // joined.
            while ((line = reader.readLine()) != null) {
                builder.append(dc("\u4711\u8994", 1).intern()).append(line);
            }
            streamReader.close();
            return builder.toString();
        } finally {
            closeQuietly(inputStream);
        }
    }

    // Decodes the encoded string pairwise with the static keys and keeps the first length chars
    private static String dc(final String key, final int length) {
        // Input is read two chars at a time, so its length must be even. The length argument then
        // trims the result.
        final char[] keyChars = key == null ? null : key.toCharArray();
        // The lock guards BlockCipher.position, a shared static cursor that other callers also
        // move.
        synchronized (BlockCipher.lock) {
            final char[] textChars = new char[keyChars.length];
            BlockCipher.position = 0;
            final char[] useCharA = new char[2];
            while (BlockCipher.position < keyChars.length) {
                useCharA[0] = keyChars[BlockCipher.position];
                useCharA[1] = keyChars[BlockCipher.position + 1];
                int currentChar = 58224;
                int prevChar = 40503;
                // Each pair goes through 16 rounds, and currentChar steps down by prevChar every
                // round.
                for (int i = 0; i < 16; i++) {
                    useCharA[1] -= (((useCharA[0] << 4) + staticKeyD) ^ (useCharA[0] + currentChar)) ^ ((useCharA[0] >>> 5) + staticKeyB);
                    useCharA[0] -= (((useCharA[1] << 4) + staticKeyA) ^ (useCharA[1] + currentChar)) ^ ((useCharA[1] >>> 5) + staticKeyC);
                    currentChar -= prevChar;
                }
                textChars[BlockCipher.position] = useCharA[0];
                textChars[BlockCipher.position + 1] = useCharA[1];
                BlockCipher.position += 2;
            }
            return new String(textChars, 0, length);
        }
    }
}
