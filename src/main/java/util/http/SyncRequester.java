/*
 * Sends HTTP requests on the calling thread and returns the response or throws the last error.
 * Because fetch is synchronized on the singleton, only one request runs at a time. Each fetch
 * reads the retry count and pause length from TimingLogger's PayloadFrame. It then loops through
 * RequestFactory, classifying each failure to decide whether to pause and try again. The static
 * tickA/tickB counters are shared with every method here.
 */
package util.http;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import util.cipher.TimingLogger;
import util.gateway.frame.JsonCodec;
import util.gateway.frame.PayloadFrame;
import util.codec.tables.RequestFactory;
import util.core.text.decode.CharDecodeState;

/**
 * Singleton Requester for synchronous http request.
 * The executor is a singleThreadExecutor.
 */
public final class SyncRequester {

    private static SyncRequester instance;

    /**
     * getFlags and getTag overwrite these fields, but fetch uses only the getters' return values;
     * getRetryCount returns 0, not 3, when no frame is available.
     */
    private int retryCount = 3;
    private int timeout = 10000;

    private static final String className;

    private static ExecutorService executor;
    private static char[] cipherTable;
    private static int tickB;
    private static int tickA = 1;
    private static long cipherKey;

    static {
        // decodeString needs cipherKey and cipherTable, so they are set before the class is used.
        initCipher();
        className = SyncRequester.class.getName();
        int tick = tickA + 123;
        tickB = tick % 128;
        if (tick % 2 != 0) {
            throw new NullPointerException();
        }
    }

    private SyncRequester() {
    }

    /**
     * Returns 0 when tickA + 91 is odd, when the frame is null, or when reading it throws, so
     * fetch makes a single attempt in those cases.
     */
    private int getRetryCount() {
        int tick = tickA + 91;
        tickB = tick % 128;
        try {

            if (tick % 2 != 0) {
                TimingLogger.getPayloadFrame();
                return 0;
            }

            PayloadFrame gatewayParams = TimingLogger.getPayloadFrame();

            if (gatewayParams == null) {
                return 0;
            }

            tickB = (tickA + 27) % 128;
            int value = retryCount = gatewayParams.getFlags();
            tickA = (tickB + 65) % 128;
            return value;

        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
    }

    /**
     * Get the singleton instance of requester.
     *
     * @return singleton instance
     */
    public static SyncRequester getInstance() {
        // The class lock is taken on every call, so the instance and executor are created exactly
        // once even under concurrent first calls.
        synchronized (SyncRequester.class) {
            if (instance == null) {
                synchronized (SyncRequester.class) {
                    instance = new SyncRequester();
                    executor = Executors.newSingleThreadExecutor();
                }

            }
        }
        return instance;
    }


    /**
     * Reads the status via JsonCodec and compares it case-insensitively with a decoded constant;
     * both branches produce that constant with different argument expressions.
     */
    private synchronized boolean isValid(HttpResponse response) throws JSONException {
        int tick = tickA + 83;
        tickB = tick % 128;

        String json;
        String name;

        if (tick % 2 == 0) {
            json = JsonCodec.getInstance().readStatus(response);
            name = decodeString(ExpandableListView.getPackedPositionType(0L) + 4,
                    ExpandableListView.getPackedPositionType(0L) + 32,
                    (char) (59253 - TextUtils.getCapsMode("", 0, 0))).intern();
        } else {
            json = JsonCodec.getInstance().readStatus(response);
            name = decodeString(5 - ExpandableListView.getPackedPositionType(0L),
                    124 >>> ExpandableListView.getPackedPositionType(0L),
                    (char) (59253 >>> TextUtils.getCapsMode("", 0, 0))).intern();
        }

        boolean matches = name.equalsIgnoreCase(json);
        tickB = (tickA + 55) % 128;
        return matches;
    }

    /**
     * Stores and returns getTag when tickA + 105 is even; a null frame, an odd tick or an
     * exception leads to the 10000 fallback below.
     */
    private int getTimeout() {
        try {
            PayloadFrame gatewayParams = TimingLogger.getPayloadFrame();

            if (gatewayParams == null) {
                tickB = (tickA + 3) % 128;
            } else {
                int tick = tickA + 105;
                tickB = tick % 128;
                int value = timeout = gatewayParams.getTag();
                if (tick % 2 == 0) {
                    tickB = (tickA + 57) % 128;
                    return value;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        int tick = tickB + 97;
        tickA = tick % 128;
        if (tick % 2 != 0) {
            return 10000;
        }
        throw new NullPointerException();
    }

    /**
     * Send http request synchronously.
     *
     * @param request request to be run
     * @return http response
     * @throws HttpStatusException if the request fails
     */
    public synchronized HttpResponse fetch(Request request) throws HttpStatusException {
        // fetch is synchronized, so a concurrent caller blocks until this request, including its
        // pauses, finishes.
        RequestFactory requestFactory = RequestFactory.getInstance();

        int retryCount = getRetryCount();
        int timeout = getTimeout();
        HttpResponse response;
        HttpStatusException error;
        while (true) {
            response = null;
            boolean shouldRetry;
            try {
                HttpResponse received = requestFactory.execute(request);
                try {
                    shouldRetry = isValid(received);
                    response = received;
                    error = null;
                } catch (JSONException e) {
                    // Caught by the outer catch in the same pass as error code 6, so it is retried
                    // only for statuses 500 to 599.
                    throw new HttpStatusException(decodeString(View.getDefaultSize(0, 0) + 32,
                            ViewConfiguration.getMaximumFlingVelocity() >> 16,
                            (char) (57213 - (ViewConfiguration.getPressedStateDuration() >> 16))).intern() + e, 6);
                }
            } catch (HttpStatusException e) {
                error = e;
                // Codes 5 and 4 always retry; statuses 500 to 599 retry; code 2 retries unless the
                // status is 400. Code 3 with status 404 stops at once.
                if (e.getErrorCode() != 5 && e.getErrorCode() != 4) {
                    int tick = tickA + 125;
                    tickB = tick % 128;
                    if ((tick % 2 != 0 ? e.getStatusCode() <= 20967 : e.getStatusCode() <= 499)
                            || e.getStatusCode() >= 600) {
                        if (e.getErrorCode() == 2) {
                            tickA = (tickB + 55) % 128;
                            shouldRetry = e.getStatusCode() != 400;
                        } else {
                            shouldRetry = false;
                        }
                    } else {
                        shouldRetry = true;
                    }
                } else {
                    shouldRetry = true;
                }
            }
            int remaining = retryCount - 1;
            // Breaks before pausing when no retry is wanted, so a non-retryable failure returns
            // without sleeping; with retryCount 1 up to two attempts run.
            if (retryCount <= 0 || !shouldRetry) {
                break;
            }
            if (!pause(timeout)) {
                break;
            }
            retryCount = remaining;
        }
        // The request is finished before the error is thrown, so callers never receive an
        // unfinished request.
        if (error != null) {
            request.finish();
            throw error;
        }
        request.finish();
        tickB = (tickA + 43) % 128;
        return response;
    }

    // Decodes an obfuscated string from the char table, starting at the given offset.
    private static String decodeString(int most, int capacity, char key) {
        // CharDecodeState.index is a shared static field, so decoding is serialized on its lock.
        synchronized (CharDecodeState.lock) {
            char[] local = new char[most];

            CharDecodeState.index = 0;
            while (CharDecodeState.index < most) {
                int i = CharDecodeState.index;
                // Output character i comes from cipherTable at offset capacity + i, XORed with i
                // times cipherKey and with key.
                local[i] = (char) (cipherTable[capacity + i] ^ i * cipherKey ^ key);
                CharDecodeState.index = i + 1;
            }
            return new String(local);
        }
    }

    /**
     * An interrupt still returns true, so fetch goes on to its next attempt without sleeping the
     * full timeout.
     */
    private boolean pause(long timeout) {
        tickA = (tickB + 55) % 128;
        try {
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            e.getMessage();
            return true;
        }
        tickB = (tickA + 79) % 128;
        return true;
    }

    /**
     * Sets the key and table that decodeString reads.
     */
    static void initCipher() {
        cipherKey = -1998397413876030758L;
        cipherTable = new char[]{};
    }

}
