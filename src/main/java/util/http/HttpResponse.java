package util.http;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import util.h.xy.annotations.Exported;
import util.core.crypto.cipher.BlockCipher;

/**
 * The public class Http response.
 */
public class HttpResponse {

    /** Key parts used to decode obfuscated string literals. */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;

    static {
        initKeys();
    }

    /** The constant className. */
    private static final String className = HttpResponse.class.getName();

    /** The constant simpleName. */
    public final static String simpleName = HttpResponse.class.getSimpleName();

    /** The Http url connection. */
    private HttpURLConnection connection;

    /** The Response code. */
    private int responseCode = 0;

    /** The Content length. */
    private long contentLength = -1;

    /** The Response body. */
    private byte[] responseBody;

    /** The Headers. */
    private Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Instantiates a new Http response.
     */
    private HttpResponse() {

    }

    /**
     * Tells whether a value read from a response is absent: null or empty.
     *
     * @param value the value
     * @return true if the value is absent
     */
    public static boolean isNullValue(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Compares the value, ignoring case, with a fixed four-character keyword.
     *
     * @param value the value
     * @return true if the value matches
     */
    public static boolean matchesFourCharKeyword(String value) {
        return decodeString("", View.MeasureSpec.getSize(0) + 4).intern().equalsIgnoreCase(value);
    }

    /**
     * Compares the value, ignoring case, with a fixed single-character keyword.
     *
     * @param value the value
     * @return true if the value matches
     */
    public static boolean matchesSingleCharKeyword(String value) {
        return decodeString("", Color.alpha(0) + 1).intern().equalsIgnoreCase(value);
    }

    /**
     * Gets the body.
     *
     * @return the body
     */
    @Exported
    public byte[] getBody() {
        return (responseBody != null && responseBody.length > 0) ? Arrays.copyOf(responseBody, responseBody.length)
                : new byte[0];
    }

    /**
     * Gets the response code.
     *
     * @return the response code
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Read headers.
     */
    @Exported
    private void readHeaders() {
        int i = 0;
        while (true) {
            final String key = connection.getHeaderFieldKey(i);
            String value = connection.getHeaderField(i);
            if ((!(key != null))) {
                break;
            } else if (value == null) {
                break;
            } else {
                headers.put(key, value);
                i++;
            }
        }
    }

    /**
     * Read.
     *
     * @throws java.io.IOException the io exception
     * @throws HttpStatusException the http status exception
     */
    public void read() throws IOException, HttpStatusException {
        responseCode = connection.getResponseCode();
        if (!(responseCode == HttpURLConnection.HTTP_OK)) {
            HttpStatusException exception = new HttpStatusException();
            exception.setStatusCode(responseCode);
            exception.setErrorCode(2);
            throw exception;
        }
        readHeaders();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            e.getKey();
            e.getValue();
        }
        contentLength = connection.getContentLength();
        responseBody = readBody();
        if ((!(responseBody == null) && (responseBody.length > 0))) {
            new String(responseBody, StandardCharsets.UTF_8);
        }
        if (!(contentLength >= 0) && (responseBody != null)) {
            contentLength = responseBody.length;
        }
    }

    /**
     * Instantiates a new Http response.
     *
     * @param httpURLConnection the http url connection
     */
    public HttpResponse (HttpURLConnection httpURLConnection) {
        this();
        connection = httpURLConnection;
    }

    /**
     * Read body byte [ ].
     *
     * @return the byte [ ], or null if no stream is available
     * @throws java.io.IOException the io exception
     * @throws HttpStatusException the http status exception
     */
    @Exported
    private byte[] readBody() throws IOException, HttpStatusException {
        responseCode = connection.getResponseCode();
        readHeaders();
        InputStream inStream;
        try {
            inStream = connection.getInputStream();
            if (inStream == null) {
                return null;
            }
        } catch (IOException e) {
            // fall back to the error stream
            inStream = connection.getErrorStream();
            if (inStream == null) {
                return null;
            }
        }
        byte[] body = null;
        try {
            body = readStream(inStream);
        } finally {
            IoUtils.closeQuietly(inStream);
        }
        return body;
    }

    /**
     * Read stream byte [ ].
     *
     * @param inStream the in stream
     * @return the byte [ ]
     * @throws java.io.IOException the io exception
     */
    @Exported
    private byte[] readStream(InputStream inStream) throws IOException {
        final byte[] buffer = new byte[1024];
        final ByteArrayOutputStream boas = new ByteArrayOutputStream(buffer.length);
        int len = inStream.read(buffer);
        try {
            while (len != -1) {
                boas.write(buffer, 0, len);
                len = inStream.read(buffer);
            }
            return boas.toByteArray();
        } catch (OutOfMemoryError ex) {
            throw new IOException(decodeString("",
                    25 - ExpandableListView.getPackedPositionGroup(0L)).intern(), ex);
        } finally {
            wipeStream(boas);
            IoUtils.closeQuietly(boas);
            IoUtils.closeQuietly(inStream);
        }
    }

    /**
     * Overwrites the buffered content of the stream with zeros.
     *
     * @param stream the stream
     */
    private void wipeStream(ByteArrayOutputStream stream) {
        byte[] b = stream.toByteArray();
        stream.reset();
        IoUtils.clearBytes(b);
        try {
            stream.write(b);
        } catch (IOException e) {
            // writing to a byte array stream does not fail
        }
    }

    /**
     * Decodes an obfuscated string literal, pair by pair, with the static key parts.
     *
     * @param encoded the encoded characters
     * @param length the length of the decoded string
     * @return the decoded string
     */
    private static String decodeString(String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        synchronized (BlockCipher.lock) {
            char[] output = new char[input.length];
            BlockCipher.index = 0;
            char[] pair = new char[2];
            while (true) {
                int position = BlockCipher.index;
                if (position >= input.length) {
                    return new String(output, 0, length);
                }
                pair[0] = input[position];
                position++;
                pair[1] = input[position];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + key0 ^ (pair[0] >>> 5) + key1;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + key2 ^ (pair[1] >>> 5) + key3;
                    sum -= 40503;
                }
                position = BlockCipher.index;
                output[position] = pair[0];
                output[position + 1] = pair[1];
                BlockCipher.index = position + 2;
            }
        }
    }

    /**
     * Sets the key parts used by {@link #decodeString(String, int)}.
     */
    static void initKeys() {
        key2 = '\u3966';
        key1 = '\u8315';
        key3 = '\uc3f4';
        key0 = '\u4d39';
    }

}
