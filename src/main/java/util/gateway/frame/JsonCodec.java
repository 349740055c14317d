package util.gateway.frame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.http.HttpResponse;
import util.sdk.wallet.model.ProductInfo;

/**
 * Reads the gateway server's JSON answers.
 */
public final class JsonCodec {

    private static JsonCodec instance;

    private JsonCodec() {
    }

    public static synchronized JsonCodec getInstance() {
        if (instance == null) {
            instance = new JsonCodec();
        }
        return instance;
    }

    /** The answer's body as a JSON object. */
    public static JSONObject read(HttpResponse response) throws JSONException {
        return new JSONObject(new String(response.getBody(), StandardCharsets.UTF_8));
    }

    /** The answer's status field. */
    public String readStatus(HttpResponse response) throws JSONException {
        return read(response).optString("status", null);
    }

    /** The answer's error code, or null when it carries none. */
    public String getErrorCode(HttpResponse response) throws JSONException {
        JSONObject json = read(response);
        return json.isNull("errorCode") ? null : json.getString("errorCode");
    }

    /** The answer's error message. */
    public String getErrorMessage(HttpResponse response) throws JSONException {
        return read(response).optString("errorMessage", null);
    }

    /** The terms-and-conditions documents of a body: host, path, token and base64 content each. */
    public List<ApiPayload> parseTncList(byte[] body) throws JSONException {
        JSONArray array = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONArray("tncList");
        List<ApiPayload> payloads = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ApiPayload payload = new ApiPayload();
            payload.setHost(item.optString("host", null));
            payload.setPath(item.optString("path", null));
            payload.setToken(item.optString("token", null));
            payload.setBody(Base64.getDecoder().decode(item.getString("content")));
            payloads.add(payload);
        }
        return payloads;
    }

    /** The card products of an answer, as {@link ProductInfo}. */
    public List<Object> parseProductList(HttpResponse response) throws JSONException {
        JSONArray array = read(response).getJSONArray("products");
        List<Object> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            products.add(new ProductInfo(item.getString("productId"),
                    item.isNull("tncResourceId") ? null : item.optString("tncResourceId", null)));
        }
        return products;
    }
}
