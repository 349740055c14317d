/*
 * Runs HTTP requests on a shared thread pool and reports each outcome to the task's ResultListener
 * on a worker thread. getInstance creates the singleton and the executor together. submit passes a
 * task to dispatch, which queues a Runnable that calls sendRequest. sendRequest repeats the
 * request through RequestFactory, pausing between attempts, using a retry count and pause length
 * read once from TimingLogger's PayloadFrame and then cached. The static tickA/tickB counters are
 * shared and updated by most methods.
 */
package util.http;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import util.cipher.TimingLogger;
import util.gateway.frame.JsonCodec;
import util.gateway.frame.PayloadFrame;
import util.codec.tables.RequestFactory;
import util.core.text.decode.StringCipher;

/**
 * Requester for asynchronous http request.
 */
public class AsyncRequester {

    private static AsyncRequester instance;

    private static final String className = AsyncRequester.class.getName();

    /**
     * -1000 marks a value not yet loaded; once getFlags or getTag has been stored here, it is
     * reused for the life of the singleton and never re-read.
     */
    private int retryCache = -1000;
    private int timeoutCache = -1000;

    private static ThreadPoolExecutor executor;

    /**
     * Read once at class load; getInstance sizes the pool from it.
     */
    private static int cpuCount = Runtime.getRuntime().availableProcessors();
    private static int tickA = 1;
    private static int tickB;
    private static long cipherKey;

    static {
        // decodeString needs cipherKey, so the key is set here before any instance or request
        // exists.
        initCipherKey();
        tickB = (tickA + 35) % 128;
    }

    /**
     * Create AsyncRequester.
     */
    private AsyncRequester() {
    }

    /**
     * Returns the cached count, or loads getFlags from the PayloadFrame and caches it; a null
     * frame or any exception skips caching and falls through to the tail.
     */
    private int getRetryCount() {
        try {
            if (-1000 != retryCache) {
                return retryCache;
            }
            PayloadFrame gatewayParams = TimingLogger.getPayloadFrame();
            if (gatewayParams != null) {
                int value = retryCache = gatewayParams.getFlags();
                tickA = (tickB + 5) % 128;
                return value;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        int tick = tickB + 7;
        tickA = tick % 128;
        if (tick % 2 != 0) {
            return 0;
        }
        throw new NullPointerException();
    }

    /**
     * Get the only instance of AsyncRequester.
     *
     * @return AsyncRequester instance
     */
    public static AsyncRequester getInstance() {
        // The executor is created only here, alongside the instance, so dispatch relies on
        // getInstance having run first; the private constructor makes that the only way to obtain
        // an instance.
        if (instance == null) {
            synchronized (SyncRequester.class) {
                if (instance == null) {
                    instance = new AsyncRequester();
                    // Core and maximum sizes are equal and the deque is unbounded, so extra tasks
                    // wait in the queue instead of adding threads; with 4 processors, 8 threads
                    // run requests.
                    executor = new ThreadPoolExecutor(
                            cpuCount * 2,
                            cpuCount * 2,
                            60L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>());
                }
            }
        }
        return instance;
    }

    /**
     * Each loop pass makes one attempt and decides whether to retry; only the last attempt's
     * response or error reaches the listener.
     */
    private void sendRequest(final RequestTask requestTask) {
        Request request = requestTask.getRequest();
        RequestTask.ResultListener listener = requestTask.getListener();
        RequestFactory requestFactory = RequestFactory.getInstance();

        // Both values are read once per task; the int timeout is widened to long for Thread.sleep.
        int retryCount = getRetryCount();
        long timeout = getTimeout();

        HttpResponse response;
        HttpStatusException error;
        while (true) {
            response = null;
            boolean shouldRetry;
            try {
                HttpResponse received = requestFactory.execute(request);
                try {
                    shouldRetry = isValid(received);
                } catch (JSONException e) {
                    // Thrown inside the outer try, so the catch below handles it in the same
                    // attempt as error code 6; it is retried only when its status is 500 to 599.
                    throw new HttpStatusException(decodeString("",
                            ViewConfiguration.getMaximumFlingVelocity() >> 16).intern() + e, 6);
                }
                tickB = (tickA + 119) % 128;
                response = received;
                error = null;
            } catch (HttpStatusException e) {
                error = e;
                // Codes 5 and 4 and statuses 500 to 599 are retried; otherwise only code 2 without
                // status 400 is retried. Code 2 with 503 retries, code 2 with 400 stops, code 1
                // with 404 stops.
                boolean retryable = e.getErrorCode() == 5 || e.getErrorCode() == 4;
                if (!retryable && e.getStatusCode() > 499) {
                    tickB = (tickA + 99) % 128;
                    retryable = e.getStatusCode() < 600;
                }
                if (!retryable && (e.getErrorCode() != 2 || e.getStatusCode() == 400)) {
                    tickB = (tickA + 71) % 128;
                    shouldRetry = false;
                } else {
                    tickB = (tickA + 39) % 128;
                    shouldRetry = true;
                }
            }
            int remaining = retryCount - 1;
            // With retryCount 2 the attempts run with counts 2, 1 and 0, so up to retryCount + 1
            // attempts; 0 or below gives exactly one.
            if (retryCount <= 0) {
                break;
            }
            tickA = (tickB + 37) % 128;
            if (!shouldRetry || !pause(timeout)) {
                break;
            }
            retryCount = remaining;
        }
        // request.finish runs before either callback, so the listener sees a finished request.
        if (error != null) {
            request.finish();
            listener.onError(error);
        } else {
            request.finish();
            listener.onSuccess(response);
        }
    }

    /**
     * Submit request task to executor.
     *
     * @param requestTask request task to be submitted
     */
    public void submit(RequestTask requestTask) {
        // Returns right after queuing; the result arrives later through the listener on a pool
        // thread.
        tickA = (tickB + 113) % 128;

        dispatch(requestTask);

        tickA = (tickB + 59) % 128;
    }

    /**
     * Sleeps for the timeout in milliseconds; an interrupt is swallowed, and the result is true,
     * so sendRequest keeps looping.
     */
    private boolean pause(long timeout) {
        int tick = tickA + 73;
        tickB = tick % 128;
        try {
            Thread.sleep(timeout);
            if (tick % 2 != 0) {
                throw new NullPointerException();
            }
        } catch (InterruptedException e) {
            e.getMessage();
        }
        tickA = (tickB + 43) % 128;
        return true;
    }

    /**
     * Returns the cached value or loads getTag from the PayloadFrame into the cache; on a null
     * frame or exception it falls back to 10000.
     */
    private int getTimeout() {
        int entryTick = tickA;
        tickB = (entryTick + 73) % 128;

        try {
            int cached = timeoutCache;
            if (-1000 != cached) {
                int tick = entryTick + 33;
                tickB = tick % 128;
                if (tick % 2 == 0) {
                    return cached;
                }
            } else {
                PayloadFrame gatewayParams = TimingLogger.getPayloadFrame();
                if (gatewayParams != null) {
                    int tick = tickA + 71;
                    tickB = tick % 128;
                    timeoutCache = gatewayParams.getTag();
                    if (tick % 2 == 0) {
                        return timeoutCache;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        int tick = tickB + 93;
        tickA = tick % 128;
        if (tick % 2 != 0) {
            return 10000;
        }
        throw new NullPointerException();
    }

    /**
     * Each task becomes one Runnable on the shared executor; sendRequest then runs on a pool
     * thread.
     */
    private void dispatch(final RequestTask requestTask) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int tick = tickB + 57;
                tickA = tick % 128;
                boolean even = tick % 2 == 0;
                sendRequest(requestTask);
                if (even) {
                    throw new NullPointerException();
                }
                tick = tickB + 95;
                tickA = tick % 128;
                if (tick % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
            }
        });

        tickB = (tickA + 13) % 128;
    }

    // Decodes an obfuscated string literal; the first four chars of the transformed buffer act as the key.
    private static String decodeString(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // StringCipher.index and position are shared static fields, so the whole transform runs
        // under its lock.
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.transform(cipherKey, chars, seed);
            StringCipher.index = 4;
            while (StringCipher.index < decoded.length) {
                StringCipher.position = StringCipher.index - 4;
                int current = StringCipher.index;
                // Each character from index 4 on is XORed with one of the first four characters,
                // chosen by index mod 4, and with position times cipherKey.
                decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ StringCipher.position * cipherKey);
                StringCipher.index++;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    /**
     * Reads the status field via JsonCodec and compares it case-insensitively with a decoded
     * constant; a JSONException propagates to sendRequest.
     */
    private synchronized boolean isValid(HttpResponse response) throws JSONException {
        tickB = (tickA + 91) % 128;
        String string = JsonCodec.getInstance().readStatus(response);
        boolean matches = decodeString("",
                (byte) KeyEvent.getModifierMetaStateMask() + 1).intern().equalsIgnoreCase(string);

        int tick = tickA + 19;
        tickB = tick % 128;
        if (tick % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return matches;
    }

    /**
     * Sets the key that decodeString uses.
     */
    static void initCipherKey() {
        cipherKey = -1556037262773025422L;
    }

}
