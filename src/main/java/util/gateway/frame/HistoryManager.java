package util.gateway.frame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.HistoryListener;
import util.http.AsyncRequester;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;
import util.http.RequestTask;

/** Fetches a card's transaction history from the gateway. */
public final class HistoryManager {

    /**
     * Refresh the history of a card.
     *
     * @param walletId the wallet's id
     * @param digitalCardId the card's id
     * @param since the first date wanted, may be empty
     * @param listener receives the transactions (JSON text each) or the error
     */
    public void refresh(String walletId, String digitalCardId, String since, final HistoryListener listener) {
        if (digitalCardId == null || digitalCardId.isEmpty()) {
            throw new IllegalArgumentException("digitalCardId");
        }
        JSONObject body = new JSONObject();
        try {
            body.put("walletId", walletId).put("digitalCardId", digitalCardId).put("since", since);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AsyncRequester.getInstance().submit(new RequestTask(new Request("POST", "history", body.toString()),
                new RequestTask.ResultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        try {
                            JSONArray array = JsonCodec.read(response).getJSONArray("transactions");
                            List<String> transactions = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                transactions.add(array.getJSONObject(i).toString());
                            }
                            listener.onSuccess(transactions);
                        } catch (JSONException e) {
                            listener.onError("SERVER_RESPONSE_JSON_ERROR", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpStatusException e) {
                        ErrorResult error = util.cipher.TimingLogger.toErrorResult(e);
                        listener.onError(error.getErrorCode(), error.getErrorMessage());
                    }
                }));
    }
}
