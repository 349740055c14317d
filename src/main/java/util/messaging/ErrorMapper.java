package util.messaging;

import app.enrollment.ErrorCode;
import app.enrollment.ErrorResult;
import util.enrollment.ClientSession;

/**
 * Utility class for mapping server error codes to the local ErrorCode enum.
 * Converts HttpResponse status codes into ErrorResult objects for unified handling of error conditions.
 */
public final class ErrorMapper {

    // Fully qualified class name of ClientSession
    private static final String className = ClientSession.class.getName();

    /**
     * Converts an HttpResponse containing an error status into an ErrorResult.
     *
     * @param resp HttpResponse with error code
     * @return mapped ErrorResult
     */
    public static ErrorResult mapResponseError(HttpResponse resp) {
        int code = resp.getStatusCode();
        // Any status not matched below keeps this default. For example, 500 maps to
        // COMMON_SERVER_ERROR.
        ErrorCode err = ErrorCode.COMMON_SERVER_ERROR;

        // Codes are matched exactly. 581 and 671 through 678 are listed, but they end with the
        // same default as unlisted codes, so 675 gives COMMON_SERVER_ERROR.
        if (code == 523) {
            err = ErrorCode.ENROLLMENT_REQUIRED;
        } else if (code == 524) {
            err = ErrorCode.CARD_NOT_ENROLLED;
        } else if (code == 597) {
            err = ErrorCode.ENROLLMENT_CREDENTIAL_EXPIRED;
        } else if (code == 555) {
            err = ErrorCode.ENROLLMENT_TRY_LIMIT_EXCEEDED;
        } else if (code == 554) {
            err = ErrorCode.ENROLLMENT_WRONG_ACTIVATION_CODE;
        } else if (code == 561) {
            err = ErrorCode.CARD_STATE_DESYNCHRO;
        } else if (code == 581 || (code >= 671 && code <= 678)) {
            // these codes keep COMMON_SERVER_ERROR
        } else if (code == 603) {
            err = ErrorCode.SDK_NEED_TO_BE_UPGRADED;
        } else if (code == 599) {
            err = ErrorCode.DEVICE_STATE_NOT_OK;
        }

        // A null detail falls back to the name of the mapped error. For example, 523 with no
        // detail yields ENROLLMENT_REQUIRED's toString().
        return new ErrorResult(err,
                resp.getReason(),
                code,
                null,
                resp.getDetail() == null ? err.toString() : resp.getDetail(),
                resp.getRequestId()
        );
    }
}
