// Stand-in for the payment SDK's transaction-history listener (SDK API, not served).
package listener;

import java.util.List;

public interface HistoryListener {
    void onSuccess(List<String> transactions);

    void onError(String errorCode, String errorMessage);
}
