package util.messaging;

import org.json.JSONException;
import org.json.JSONObject;

import common.Result;
import util.codec.tables.RequestFactory;
import util.gateway.frame.JsonCodec;
import util.http.HttpStatusException;
import util.http.Request;

/** Asks the gateway for a card token's new access token and reads it into a MessageHolder. */
public final class ResponseParser {
    private final String token;

    public ResponseParser(String token) {
        this.token = token;
    }

    public Result<HttpResponse> parse() {
        try {
            util.http.HttpResponse response = RequestFactory.getInstance()
                    .execute(new Request("POST", "card/token", new JSONObject().put("token", token).toString()));
            MessageHolder holder = new MessageHolder(response.getResponseCode());
            holder.setMessage(JsonCodec.read(response).optString("accessToken", null));
            return Result.success(holder);
        } catch (HttpStatusException | JSONException e) {
            return Result.failure(null, 1, e.getMessage(), e);
        }
    }
}
