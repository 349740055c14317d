package util.enrollment;

import app.enrollment.CredentialType;
import app.enrollment.EnrollmentState;
import app.enrollment.ErrorCode;
import app.enrollment.ErrorResult;
import app.enrollment.PinMode;
import app.enrollment.RefreshMode;
import callbacks.ActivationListener;
import callbacks.EnrollCallback;
import callbacks.PushListener;
import session.SessionProvider;
import util.app.AppContextHolder;
import util.gateway.secure.ByteCallback;
import util.sdk.core.threading.TaskRunner;

/**
 * Runs the wallet's activation and card enrollment checks on the task runner and tells their callbacks
 * the outcome. State -91 lets a task proceed; any other state ends it with an error.
 */
public final class EnrollmentManager {
    private final ClientSession session = new ClientSession();
    private final java.util.Set<String> enrolledCards = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private volatile ActivationListener listener;
    private volatile EnrollCallback callback;
    private volatile PinMode pinMode;
    private volatile CredentialType credentialType;
    private PushListener completionListener;

    public EnrollmentManager() {
        SessionProvider.set(session);
    }

    public void activate(EnrollCallback enrollCallback, PinMode mode) {
        TaskRunner.getInstance().execute(new ActivationTask(this, enrollCallback, mode));
    }

    public void enrollCard(ActivationListener activationListener, String cardId, RefreshMode mode) {
        TaskRunner.getInstance().execute(new CardEnrollTask(this, activationListener, cardId, mode));
    }

    /** A trace point of the tasks' steps; nothing is recorded. */
    static void traceStep() {
    }

    void beginEnrollment(ActivationListener activationListener) {
        this.listener = activationListener;
    }

    void attachCallback(EnrollCallback enrollCallback) {
        this.callback = enrollCallback;
    }

    /** -91 once the SDK has its application context. */
    int getState() {
        return AppContextHolder.getInstance().isInitialized() ? -91 : 1;
    }

    void handleState(int state) {
        notifyFailure(new ErrorResult(ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, 0, state, credentialType, null, null));
    }

    void handleCardState(String cardId, int state) {
        notifyError(cardId, new ErrorResult(ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, 0, state, null, null, null), null);
    }

    void notifyFailure(ErrorResult error) {
        EnrollCallback current = this.callback;
        AppContextHolder.getInstance().runOnMain(() -> current.onError(error));
    }

    void notifyError(String cardId, ErrorResult error, String message) {
        ActivationListener current = this.listener;
        AppContextHolder.getInstance().runOnMain(() -> current.onError(cardId, error));
    }

    void notifySuccess(String cardId, String accessToken, String message) {
        enrolledCards.add(cardId);
        ActivationListener current = this.listener;
        AppContextHolder.getInstance().runOnMain(() -> current.onSuccess(cardId, accessToken));
    }

    void notifyErrorMessage(String message) {
        notifyFailure(new ErrorResult(ErrorCode.CARD_NOT_ENROLLED, 0, 0, null, message, null));
    }

    void setPinMode(PinMode mode) {
        this.pinMode = mode;
    }

    void setCredentialType(CredentialType type) {
        this.credentialType = type;
    }

    CredentialType getCredentialType() {
        return credentialType;
    }

    /** The activation code the card holder enters completes the client session's enrollment. */
    ByteCallback getActivationData() {
        return code -> setEnrolled(Boolean.TRUE);
    }

    boolean isCardEnrolled(String cardId) {
        return enrolledCards.contains(cardId);
    }

    void setEnrolled(Boolean enrolled) {
        session.setState(enrolled ? EnrollmentState.ENROLLMENT_COMPLETE : EnrollmentState.ENROLLMENT_NEEDED);
    }

    public void setCompletionListener(PushListener pushListener) {
        this.completionListener = pushListener;
    }

    PushListener getCompletionListener() {
        return completionListener;
    }
}
