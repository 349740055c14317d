package util.auth.display;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultListener;

import util.cipher.AppContext;
import util.gateway.frame.ErrorResult;
import util.gateway.frame.RequestKey;
import util.http.Request;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import payment.ProvisioningError;
import util.auth.codec.state.CipherState2;
import util.auth.codec.state.DecodeState;
import util.auth.core.support.RequestHelper;
import util.gateway.frame.CardStore;
import util.gateway.frame.JsonCodec;
import util.gateway.frame.PayloadFrame;
import util.gateway.frame.RequestFactory;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.SyncRequester;
import util.logging.Logger;

/**
 * Sends a card's authentication request to the gateway on a worker thread and tells the listener, on the main
 * thread, of the update and this dispatcher, then of its completion, or of its failure.
 */
public final class RequestDispatcher {

    static final String TAG = RequestDispatcher.class.getSimpleName();

    private final String digitalCardId;

    private final String path;

    private final String requestId = UUID.randomUUID().toString();

    public RequestDispatcher(String digitalCardId, String path) {
        this.digitalCardId = digitalCardId;
        this.path = path;
    }

    public void dispatch(byte[] body, ResultListener listener) {
        new Thread(new SendTask(this, body, listener)).start();
    }

    public String getRequestId() {
        return requestId;
    }

    void handleSuccess(String digitalCardId, ResultListener listener) {
        AppContext.getInstance().runOnMainThread(new UpdateNotice(this, listener));
        AppContext.getInstance().runOnMainThread(new CompletionNotice(this, listener, this));
    }

    static Request access$4100(RequestDispatcher dispatcher, String path, byte[] body, String payload, String timestamp,
            String device, String requestId) {
        JSONObject json = new JSONObject();
        try {
            json.put("digitalCardId", dispatcher.digitalCardId).put("data", new String(body, StandardCharsets.UTF_8))
                    .put("payload", payload).put("timestamp", timestamp).put("deviceId", device).put("requestId", requestId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Request("POST", path, json.toString());
    }

    static String access$6800(RequestDispatcher dispatcher) {
        return dispatcher.path;
    }

    static String access$5000(RequestDispatcher dispatcher) {
        return dispatcher.requestId;
    }

    static String access$5100(RequestDispatcher dispatcher) {
        return dispatcher.digitalCardId;
    }

    static void access$7200(RequestDispatcher dispatcher, RequestKey requestKey, String digitalCardId) {
        requestKey.remove(digitalCardId);
    }

    static void access$7100(RequestDispatcher dispatcher, ResultListener listener, ErrorResult result) {
        AppContext.getInstance().runOnMainThread(new FailureNotice(dispatcher, listener, result));
    }

    static final class SendTask implements Runnable {
        private static int counterA = 1;
        private static int counterB = 0;
        private static int[] keyTable = {};
        final RequestDispatcher dispatcher;
        final byte[] body;
        final ResultListener listener;

        SendTask(RequestDispatcher requestDispatcher, byte[] payload, ResultListener cb) {
            dispatcher = requestDispatcher;
            listener = cb;
            body = payload;
        }

        @Override
        public void run() {
            HttpResponse response;
            ErrorResult errorResult;
            String errorCode;
            byte[] payload = null;
            byte[] alg = null;
            byte[] timestamp = null;
            try {
                RequestKey requestKey = RequestKey.from(AppContext.getInstance().getContext());
                payload = ((PayloadFrame) RequestFactory.getInstance().get(decode(new int[]{}, 19 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())).getData();
                alg = RequestHelper.getAlgorithm(AppContext.getInstance().getContext()).getBytes();
                timestamp = RequestHelper.getTimestamp();
                Request request = RequestDispatcher.access$4100(dispatcher, RequestDispatcher.access$6800(dispatcher), body, new String(payload, StandardCharsets.UTF_8), new String(timestamp, StandardCharsets.UTF_8), new String(alg, StandardCharsets.UTF_8), dispatcher.getRequestId());
                response = SyncRequester.getInstance().fetch(request);
                String tag = RequestDispatcher.TAG;
                new String(response.getBody(), StandardCharsets.UTF_8);
                errorCode = JsonCodec.getInstance().getErrorCode(response);
                if (!HttpResponse.isNullValue(errorCode)) {
                    if (decode(new int[]{}, 4 - TextUtils.indexOf("", "", 0)).intern().equalsIgnoreCase(errorCode)) {
                        int step = counterB + 29;
                        counterA = step % 128;
                        CardStore.remove(RequestDispatcher.access$5100(dispatcher));
                        RequestDispatcher.access$7200(dispatcher, requestKey, RequestDispatcher.access$5100(dispatcher));
                        // counterB is always even, so this never fires
                        if (step % 2 == 0) {
                            throw null;
                        }
                    }
                    errorResult = new ErrorResult(errorCode, JsonCodec.getInstance().getErrorMessage(response));
                    RequestDispatcher.access$7100(dispatcher, listener, errorResult);
                } else {
                    int step = counterA + 115;
                    counterB = step % 128;
                    dispatcher.handleSuccess(RequestDispatcher.access$5100(dispatcher), listener);
                    // counterA is always odd, so this never fires
                    if (step % 2 != 0) {
                        throw null;
                    }
                }
            } catch (HttpStatusException exception) {
                errorResult = RequestHelper.toErrorResult(exception);
                RequestDispatcher.access$7100(dispatcher, listener, errorResult);
            } catch (JSONException exception2) {
                errorResult = new ErrorResult(ProvisioningError.SERVER_RESPONSE_JSON_ERROR, exception2.getMessage());
                RequestDispatcher.access$7100(dispatcher, listener, errorResult);
            } catch (Exception exception3) {
                errorResult = new ErrorResult(ProvisioningError.INTERNAL_ERROR, exception3.getMessage());
                RequestDispatcher.access$7100(dispatcher, listener, errorResult);
            } finally {
                RequestHelper.clear(payload, alg, timestamp);
            }
        }

        private static String decode(int[] data, int length) {
            synchronized (CipherState2.lock) {
                char[] block = new char[4];
                char[] buffer = new char[data.length << 1];
                int[] keys = keyTable.clone();
                CipherState2.index = 0;
                while (CipherState2.index < data.length) {
                    block[0] = (char) (data[CipherState2.index] >> 16);
                    block[1] = (char) data[CipherState2.index];
                    block[2] = (char) (data[CipherState2.index + 1] >> 16);
                    block[3] = (char) data[CipherState2.index + 1];
                    CipherState2.left = (block[0] << 16) + block[1];
                    CipherState2.right = (block[2] << 16) + block[3];
                    CipherState2.mixKeys(keys);
                    for (int i = 0; i < 16; i++) {
                        CipherState2.left ^= keys[i];
                        CipherState2.right = CipherState2.round(CipherState2.left) ^ CipherState2.right;
                        int temp = CipherState2.left;
                        CipherState2.left = CipherState2.right;
                        CipherState2.right = temp;
                    }

                    int temp = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = temp;
                    CipherState2.right ^= keys[16];
                    CipherState2.left ^= keys[17];
                    block[0] = (char) (CipherState2.left >>> 16);
                    block[1] = (char) CipherState2.left;
                    block[2] = (char) (CipherState2.right >>> 16);
                    block[3] = (char) CipherState2.right;
                    CipherState2.mixKeys(keys);
                    buffer[CipherState2.index << 1] = block[0];
                    buffer[(CipherState2.index << 1) + 1] = block[1];
                    buffer[(CipherState2.index << 1) + 2] = block[2];
                    buffer[(CipherState2.index << 1) + 3] = block[3];
                    CipherState2.index += 2;
                }

                return new String(buffer, 0, length);
            }
        }
    }

    static final class UpdateNotice implements Runnable {
        private static long seedValue = ((long) 0) + 752356508451510190L;

        private static int counterA = 1;

        private static int counterB = 0;

        final RequestDispatcher dispatcher;
        final ResultListener listener;

        UpdateNotice(RequestDispatcher requestDispatcher, ResultListener cb) {
            dispatcher = requestDispatcher;
            listener = cb;
        }

        private static String decode(String content, int key) {
            char[] chars;
            if (content != null) {
                chars = content.toCharArray();
            } else {
                chars = null;
            }
            synchronized (DecodeState.lock) {
                DecodeState.key = key;
                char[] buffer = new char[chars.length];
                for (DecodeState.index = 0; DecodeState.index < chars.length; DecodeState.index++) {
                    buffer[DecodeState.index] = (char) ((int) ((((long) (DecodeState.key * DecodeState.index)) ^ chars[DecodeState.index]) ^ seedValue));
                }
                return new String(buffer);
            }
        }

        @Override
        public void run() {
            int step = counterA + 115;
            counterB = step % 128;
            int parity = step % 2;
            String tag = decode("", 11489 - (android.os.Process.myTid() >> 22)).intern();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Logger.logDebug(tag,
                    decode("",
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 64920).intern());
            listener.onUpdate(RequestDispatcher.access$5000(dispatcher));
            int nextStep = counterA + 117;
            counterB = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }

    static final class CompletionNotice implements Runnable {
        final RequestDispatcher dispatcher;
        final RequestDispatcher parent;
        final ResultListener listener;

        CompletionNotice(RequestDispatcher requestDispatcher, ResultListener cb, RequestDispatcher r) {
            dispatcher = requestDispatcher;
            listener = cb;
            parent = r;
        }

        @Override
        public void run() {
            int a = counterB + 33;
            counterA = a % 128;
            int parity = a % 2;
            listener.onDispatcherAvailable(parent);
            String s = decode("", Color.red(0) + 33287).intern();
            float length = PointF.length(0.0F, 0.0F);
            Logger.logDebug(s,
                    decode("",
                    41443 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern());
            listener.onComplete(RequestDispatcher.access$5100(dispatcher));
            int next = counterA + 119;
            counterB = next % 128;
            int nextParity = next % 2;
        }

        private static String decode(String content, int key) {
            char[] chars;
            if (content != null) {
                chars = content.toCharArray();
            } else {
                chars = null;
            }
            synchronized (DecodeState.lock) {
                DecodeState.key = key;
                char[] buffer = new char[chars.length];
                for (DecodeState.index = 0; DecodeState.index < chars.length; DecodeState.index++) {
                    buffer[DecodeState.index] = (char) ((int) ((((long) (DecodeState.key * DecodeState.index)) ^ chars[DecodeState.index]) ^ seedValue));
                }
                return new String(buffer);
            }
        }

        private static long seedValue = 855722446891172846L;
        private static int counterA = 1;
        private static int counterB = 0;
    }

    static final class FailureNotice implements Runnable {
        final RequestDispatcher dispatcher;
        final ResultListener listener;
        final ErrorResult result;

        FailureNotice(RequestDispatcher requestDispatcher, ResultListener cb, ErrorResult r) {
            dispatcher = requestDispatcher;
            listener = cb;
            result = r;
        }

        @Override
        public void run() {
            int step = counterB + 112 - 1;
            counterA = step % 128;
            int parity = step % 2;
            listener.onFailure(RequestDispatcher.access$5100(dispatcher), result);
            int current = counterB;
            int next = (current & 0x4f) + (current | 0x4f);
            counterA = next % 128;
            int nextParity = next % 2;
        }

        private static int counterA = 1;
        private static int counterB = 0;
    }
}
