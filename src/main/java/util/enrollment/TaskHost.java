package util.enrollment;

import app.enrollment.EnrollmentSession;
import callback.ResponseCallback2;
import callback.ResultListener;
import errors.BillingException;
import util.app.AppContextHolder;
import util.sdk.core.threading.TaskRunner;

/**
 * Hosts an enrollment session: hands it to a listener, renews it, or finishes it as a signing step whose
 * outcome goes to the callback on the main thread.
 */
public final class TaskHost {
    private final EnrollmentSession session;

    public TaskHost(EnrollmentSession session) {
        this.session = session;
    }

    public void getSession(ResultListener listener) {
        AppContextHolder.getInstance().runOnMain(new TaskHost$1(this, listener));
    }

    public void renewSession(ResultListener listener) {
        TaskRunner.getInstance().execute(new TaskHost$5(this, listener));
    }

    public void sign(ResponseCallback2 callback) {
        TaskRunner.getInstance().execute(new TaskHost$2(this, callback));
    }

    /** A trace point of the session's steps; nothing is recorded. */
    static void access$5100() {
    }

    static EnrollmentSession access$5000(TaskHost host) {
        return host.session;
    }

    static EnrollmentSession access$4100(TaskHost host) {
        return host.session;
    }

    static void access$7100(TaskHost host, ResponseCallback2 callback) {
        AppContextHolder context = AppContextHolder.getInstance();
        try {
            host.session.finish();
        } catch (BillingException e) {
            context.runOnMain(new TaskHost$13(host, e, callback));
            return;
        }
        context.runOnMain(new TaskHost$7(host, callback));
        context.runOnMain(new TaskHost$11(host, callback));
    }
}
