package util.messaging;

import app.enrollment.ErrorMessage;
import app.enrollment.ErrorResult;
import callbacks.PushListener;
import util.app.AppContextHolder;

/**
 * Hands a server push message's outcome to its listener on the main thread; a verified session skips the
 * verification-method check on the message.
 */
public final class MessageDispatcher {
    private final PushListener listener;
    private final boolean verified;

    public MessageDispatcher(PushListener listener, boolean verified) {
        this.listener = listener;
        this.verified = verified;
    }

    public void dispatchMessage(String message, ErrorMessage type) {
        AppContextHolder.getInstance().runOnMain(new MessageDispatcher$1(this, message, type));
    }

    public void dispatchEmpty(ErrorMessage type) {
        AppContextHolder.getInstance().runOnMain(new MessageDispatcher$4(this, type));
    }

    public void dispatchError(ErrorResult error) {
        AppContextHolder.getInstance().runOnMain(new MessageDispatcher$5(this, error));
    }

    static boolean access$5100(MessageDispatcher dispatcher) {
        return dispatcher.verified;
    }

    static PushListener access$5000(MessageDispatcher dispatcher) {
        return dispatcher.listener;
    }

    /** A trace point of the dispatch; nothing is recorded. */
    static void access$4100() {
    }
}
