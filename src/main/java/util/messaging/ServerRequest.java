package util.messaging;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import common.Result;
import util.codec.tables.RequestFactory;
import util.gateway.frame.JsonCodec;
import util.http.HttpStatusException;
import util.http.Request;

/** Posts prepared-data requests to a web service and reads the reply into a DataBlob. */
public final class ServerRequest {
    private final String url;
    private final String deviceId;
    private final JSONObject payload;

    public ServerRequest(String url, String deviceId, JSONObject payload) {
        this.url = url;
        this.deviceId = deviceId;
        this.payload = payload;
    }

    public Result<HttpResponse> execute() {
        try {
            util.http.HttpResponse response = RequestFactory.getInstance().execute(
                    new Request("POST", url, payload.toString()).addHeader("X-Device-Id", deviceId));
            JSONObject json = JsonCodec.read(response);
            DataBlob blob = new DataBlob(response.getResponseCode());
            blob.setText(json.optString("text", null));
            blob.setData(Base64.decode(json.optString("data", ""), Base64.NO_WRAP));
            return Result.success(blob);
        } catch (HttpStatusException e) {
            HttpResponse failed = new HttpResponse(e.getStatusCode());
            failed.setDetail(e.getMessage());
            return Result.failure(failed, e.getErrorCode(), e.getMessage(), e);
        } catch (JSONException e) {
            return Result.failure(null, 1, e.getMessage(), e);
        }
    }
}
