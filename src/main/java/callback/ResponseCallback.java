package callback;

import app.enrollment.ErrorResult;
import app.enrollment.StringDecoder;

/** Told the data a server prepared for a url, or why it could not. */
public interface ResponseCallback {
    void onSuccess(String url, StringDecoder data);

    void onFailure(String url, ErrorResult error);
}
