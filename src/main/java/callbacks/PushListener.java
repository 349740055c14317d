package callbacks;

import android.os.Bundle;

import app.enrollment.ErrorMessage;
import app.enrollment.ErrorResult;

/** Told the outcome of a server push message. */
public interface PushListener {
    void onComplete();

    void onError(ErrorResult error);

    void onServerMessage(String message, ErrorMessage type);

    void onUnsupportedPushContent(Bundle bundle);
}
