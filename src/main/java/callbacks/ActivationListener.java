package callbacks;

import app.enrollment.ErrorResult;

/** Told a card's access token once its enrollment is checked, or the error. */
public interface ActivationListener {
    void onSuccess(String cardId, String accessToken);

    void onError(String cardId, ErrorResult error);
}
