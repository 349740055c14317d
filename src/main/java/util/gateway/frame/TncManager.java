package util.gateway.frame;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import payment.EntryMode;
import payment.PaymentCallback;
import callback.PaymentListener;
import payment.PaymentRequest;
import payment.PaymentToken;
import payment.ProvisioningError;

import util.auth.display.MessageBuilder;
import util.cipher.AppContext;
import util.http.HttpResponse;
import util.http.Request;

/**
 * Terms-and-conditions manager of the mobile gateway: fetches the card products and their terms,
 * sends the accepted terms with a provisioning or payment request.
 */
public final class TncManager extends com.gemalto.mfs.mwsdk.mobilegateway.a_2 {

    static final String LOG_TAG = TncManager.class.getSimpleName();

    /** Product id to the id of its terms resource, filled by the product-list fetch. */
    private Map<String, String> tncResourceIds;

    private String walletId = "";

    private PaymentListener paymentListener;

    private long lastRequestTime;

    private boolean requestOngoing;

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setPaymentListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    /** Fetch the card products (and the ids of their terms). */
    public void fetchProducts(String issuerId, String cardType, String language, String country, r2.ListCallback callback) {
        new Thread(new TncManager$9(this, issuerId, cardType, language, country, callback)).start();
    }

    /** Fetch the terms of a product listed by {@link #fetchProducts}. */
    public void fetchTncData(String productId, r2.ResultCallback callback) {
        new Thread(new TncManager$6(this, productId, callback)).start();
    }

    /** Send the accepted terms with a card's provisioning request. */
    public void acceptTnc(r2.ResponseCallback callback, byte[] acceptedTnc, EntryMode mode, String sessionId, PaymentToken token, String label) {
        new Thread(new TncManager$8(this, callback, acceptedTnc, mode, sessionId, token, label)).start();
    }

    /** Send a payment request. */
    public void pay(r2.ResponseCallback callback, PaymentRequest request, PaymentCallback paymentCallback) {
        new Thread(new TncManager$13(this, callback, request, paymentCallback)).start();
    }

    static String access$4100(TncManager manager, ApiPayload payload) {
        return new String(payload.getBody(), StandardCharsets.UTF_8);
    }

    static Request access$5000(TncManager manager, String payload, String device, String session,
            String issuerId, String cardType, String language, String country) {
        JSONObject body = new JSONObject();
        try {
            body.put("payload", payload).put("deviceId", device).put("session", session)
                    .put("issuerId", issuerId).put("cardType", cardType).put("language", language).put("country", country);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Request("POST", "products", body.toString());
    }

    static void access$6800(TncManager manager, Map<String, String> ids) {
        manager.tncResourceIds = ids;
    }

    static Map<String, String> access$7600(TncManager manager) {
        return manager.tncResourceIds;
    }

    static Request access$7700(TncManager manager, String payload, String session, String tncResourceId) {
        return new Request("GET", "tnc/" + tncResourceId, null).addHeader("X-Payload", payload).addHeader("X-Session", session);
    }

    static Request access$7200(TncManager manager, String walletId, byte[] acceptedTnc, EntryMode mode, String sessionId,
            String payload, String device, String session, String extra, PaymentToken token, String label) {
        JSONObject body = new JSONObject();
        try {
            body.put("walletId", walletId).put("tnc", new String(acceptedTnc, StandardCharsets.UTF_8))
                    .put("entryMode", String.valueOf(mode)).put("sessionId", sessionId).put("payload", payload)
                    .put("deviceId", device).put("session", session).put("extra", extra).put("label", label)
                    .put("token", token.getValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Request("POST", "tnc/accept", body.toString());
    }

    static Request access$8200(TncManager manager, String walletId, PaymentRequest request, PaymentCallback callback,
            String payload, String device, String session, String extra) {
        JSONObject body = new JSONObject();
        try {
            body.put("walletId", walletId).put("payload", payload).put("deviceId", device).put("session", session).put("extra", extra)
                    .put("digitalCardId", request.getDigitalCardId()).put("amount", request.getAmount())
                    .put("currency", request.getCurrency());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Request("POST", "payment", body.toString());
    }

    static String access$8400(TncManager manager) {
        return manager.walletId;
    }

    static boolean access$8500(TncManager manager) {
        return manager.requestOngoing;
    }

    static void access$8800(TncManager manager, long time) {
        manager.lastRequestTime = time;
    }

    static void access$8600(TncManager manager, HttpResponse response, r2.ResponseCallback callback) throws JSONException {
        JSONObject json = JsonCodec.read(response);
        MessageBuilder messageBuilder = new MessageBuilder();
        messageBuilder.setPayload(json.optString("payload").getBytes(StandardCharsets.UTF_8));
        AppContext.getInstance().runOnMainThread(new TncManager$1(manager, callback, messageBuilder, manager.paymentListener));
    }

    static void access$8700(TncManager manager, r2.ResponseCallback callback, int status) {
        access$7500(manager, callback, new ErrorResult(ProvisioningError.OPERATION_FAILED, String.valueOf(status)));
    }

    static void access$7500(TncManager manager, final r2.ResponseCallback callback, final ErrorResult error) {
        AppContext.getInstance().runOnMainThread(() -> callback.onError(error));
    }

    static void access$8100(TncManager manager, r2.ResponseCallback callback, ErrorResult error) {
        access$7500(manager, callback, error);
    }

    static void access$8300(TncManager manager, final r2.ResultCallback callback, final ErrorResult error) {
        AppContext.getInstance().runOnMainThread(() -> callback.onError(error));
    }

    static void access$9000(TncManager manager, final r2.ListCallback callback, final ErrorResult error) {
        AppContext.getInstance().runOnMainThread(() -> callback.onError(error));
    }
}
