package api;

import org.json.JSONObject;

import callback.ResponseCallback;

/** Asks a server to prepare data for the enrolled wallet. */
public interface DataPreparer {
    void initialize();

    void requestDataPreparation(String baseUrl, String userToken, JSONObject requestData, ResponseCallback callback);

    void reset();
}
