package util.enrollment;

import android.text.TextUtils;

import callbacks.ActivationListener;

import common.Result;

import errors.BillingException;

import app.enrollment.ErrorCode;
import app.enrollment.ErrorResult;
import app.enrollment.RefreshMode;

import util.sdk.data.factory.CardService;
import util.sdk.data.factory.TokenVerifier;
import util.messaging.HttpResponse;
import util.messaging.MessageHolder;
import util.messaging.ResponseParser;
import util.sdk.internal.strings.DecodeState3;

final class CardEnrollTask implements Runnable {

    private static char[] keyChars = {};

    final EnrollmentManager manager;
    final String cardId;
    final ActivationListener listener;
    final RefreshMode refreshMode;

    CardEnrollTask(final EnrollmentManager enrollmentManager,
                   final ActivationListener tokenListener,
                   final String cardIdString,
                   final RefreshMode refresh) {
        this.manager = enrollmentManager;
        this.listener = tokenListener;
        this.cardId = cardIdString;
        this.refreshMode = refresh;
    }

    @Override
    public void run() {
        this.manager.beginEnrollment(listener);
        int step = 1;
        try {
            // Only proceed in the expected state
            int state = this.manager.getState();
            if (state == -91) {

                Result<String> result = CardService.fetchCard(cardId);
                if (!result.isSuccessful()) {
                    if (result.getErrorCode() == 2001) {
                        EnrollmentManager.traceStep();
                        ErrorResult err = new ErrorResult(ErrorCode.INVALID_DIGITALCARDID, 0, 0, null, result.getErrorMessage(), null, null);
                        // Show error via listener
                        this.manager.notifyError(this.cardId, err, decrypt(true, new int[]{}, "").intern());
                    } else if (result.getErrorCode() == 1011) {
                        EnrollmentManager.traceStep();
                        ErrorResult err = new ErrorResult(ErrorCode.CARD_NOT_ENROLLED, 0, 0, null, result.getErrorMessage(), null, null);
                        // Show error via listener
                        this.manager.notifyError(this.cardId, err, decrypt(true, new int[]{}, "").intern());
                    } else if ((result.getCausingException() != null) && (result.getCausingException() instanceof BillingException)) {
                        EnrollmentManager.traceStep();
                        ErrorResult err = new ErrorResult(ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, null, result.getErrorMessage(), result.getCausingException(), null);
                        // Show error via listener
                        this.manager.notifyError(this.cardId, err, decrypt(true, new int[]{}, "").intern());
                    }
                    // if exception not recognized
                    return;
                }

                String token = result.getResult();
                // Failures from here on are not reported to the listener
                step = 2;
                String accessToken = CardService.parseToken(token);
                if (refreshMode.equals(RefreshMode.REFRESH) || TextUtils.isEmpty(accessToken)) {
                    // Parse the card data
                    EnrollmentManager.traceStep();
                    Result<HttpResponse> response = new ResponseParser(token).parse();
                    if (response != null) {
                        HttpResponse payload = response.getResult();
                        if (payload != null) {
                            if (response.isSuccessful()) {
                                accessToken = (payload instanceof MessageHolder) ? ((MessageHolder)payload).getMessage() : null;
                                if (TextUtils.isEmpty(accessToken)) {
                                    EnrollmentManager.traceStep();
                                    ErrorResult err = new ErrorResult(ErrorCode.COMMON_SERVER_ERROR, 0, -1, null, decrypt(false, new int[]{}, "").intern(), null);
                                    this.manager.notifyError(this.cardId, err, decrypt(false, new int[]{}, "").intern());
                                } else {
                                    // The token is reported only if its verification succeeds
                                    Result<Boolean> verifyResult = TokenVerifier.verifier.verify(token, accessToken);
                                    if (!verifyResult.isSuccessful() || Boolean.FALSE.equals(verifyResult.getResult())) {
                                        EnrollmentManager.traceStep();
                                        ErrorResult err = new ErrorResult(ErrorCode.COMMON_SERVER_ERROR, 0, -1, null, verifyResult.getErrorMessage(), null);
                                        this.manager.notifyError(this.cardId, err, decrypt(false, new int[]{}, "").intern());
                                    } else {
                                        this.manager.notifySuccess(this.cardId, accessToken, decrypt(false, new int[]{}, "").intern());
                                    }
                                }
                            } else {
                                EnrollmentManager.traceStep();
                                ErrorResult err = new ErrorResult(ErrorCode.COMMON_SERVER_ERROR, payload.getStatusCode(),
                                        payload.getSubCode(), null, payload.getMessage(), payload.getErrorData());
                                this.manager.notifyError(this.cardId, err, decrypt(false, new int[]{}, "").intern());
                            }
                        } else {
                            this.manager.notifyFailure(new ErrorResult(ErrorCode.COMMON_SERVER_ERROR, 0, 0, null, decrypt(false, new int[]{}, "").intern(), null));
                        }
                    }
                } else {
                    // Use the current token
                    EnrollmentManager.traceStep();
                    this.manager.notifySuccess(this.cardId, accessToken, decrypt(false, new int[]{}, "").intern());
                }
            } else {
                // Any other state is handled by the manager
                this.manager.handleCardState(this.cardId, state);
            }

        } catch (BillingException be) {
            EnrollmentManager.traceStep();
            String msg = be.getMessage();
            if (step == 1) {
                // Internal component error
                ErrorResult err = new ErrorResult(ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, this.manager.getCredentialType(), decrypt(false, new int[]{}, "").intern()
                        + be.getMessage(), null);
                this.manager.notifyError(this.cardId, err, null);
            }
        }
    }

    // Decodes an obfuscated string constant from the key table
    private static String decrypt(boolean reverse, int[] keyIndex, String text) {
        try {
            byte[] shift = text != null ? text.getBytes("") : null;
            synchronized (DecodeState3.lock) {
                int start = keyIndex[0];
                int len = keyIndex[1];
                int offset = keyIndex[2];
                int move = keyIndex[3];
                char[] table = keyChars;
                char[] out = new char[len];
                System.arraycopy(table, start, out, 0, len);
                if (shift != null) {
                    char[] adjusted = new char[len];
                    DecodeState3.index = 0;
                    char prev = 0;
                    while (DecodeState3.index < len) {
                        int pos = DecodeState3.index;
                        if (shift[pos] == '\u0001') {
                            adjusted[pos] = (char) (2 * out[pos] + 1 - prev);
                        } else {
                            adjusted[pos] = (char) (2 * out[pos] - prev);
                        }
                        prev = adjusted[pos];
                        DecodeState3.index = pos + 1;
                    }
                    out = adjusted;
                }
                if (move > 0) {
                    char[] tail = new char[len];
                    System.arraycopy(out, 0, tail, 0, len);
                    System.arraycopy(tail, 0, out, len - move, move);
                    System.arraycopy(tail, move, out, 0, len - move);
                }
                if (reverse) {
                    char[] flipped = new char[len];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < len) {
                        int pos = DecodeState3.index;
                        flipped[pos] = out[len - pos - 1];
                        DecodeState3.index = pos + 1;
                    }
                    out = flipped;
                }
                if (offset > 0) {
                    DecodeState3.index = 0;
                    while (DecodeState3.index < len) {
                        int pos = DecodeState3.index;
                        out[pos] = (char) (out[pos] - keyIndex[2]);
                        DecodeState3.index = pos + 1;
                    }
                }
                return new String(out);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
