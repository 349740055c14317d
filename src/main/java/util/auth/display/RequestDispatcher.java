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
        new Thread(new RequestDispatcher$1(this, body, listener)).start();
    }

    public String getRequestId() {
        return requestId;
    }

    void handleSuccess(String digitalCardId, ResultListener listener) {
        AppContext.getInstance().runOnMainThread(new RequestDispatcher$2(this, listener));
        AppContext.getInstance().runOnMainThread(new RequestDispatcher$3(this, listener, this));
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
        AppContext.getInstance().runOnMainThread(new RequestDispatcher$8(dispatcher, listener, result));
    }
}
