package util.sdk.core.auth;

import app.enrollment.ErrorCode;
import app.enrollment.ErrorResult;
import common.Result;
import util.messaging.ErrorMapper;
import util.messaging.HttpResponse;

/** Turns a failed server call into the enrollment error it stands for. */
public final class AuthState {
    private AuthState() {
    }

    public static ErrorResult toErrorResult(Result<?> result) {
        if (result != null && result.getResult() instanceof HttpResponse) {
            return ErrorMapper.mapResponseError((HttpResponse) result.getResult());
        }
        if (result == null) {
            return new ErrorResult(ErrorCode.COMMON_SERVER_ERROR, 0, 0, null, null, null);
        }
        return new ErrorResult(ErrorCode.COMMON_SERVER_ERROR, 0, result.getErrorCode(), null, result.getErrorMessage(),
                result.getCausingException(), null);
    }
}
