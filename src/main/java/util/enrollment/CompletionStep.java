package util.enrollment;

import util.app.AppContextHolder;

/** Tells the manager's completion listener, on the main thread, that enrollment is done. */
final class CompletionStep {
    final EnrollmentManager manager;

    CompletionStep(EnrollmentManager manager) {
        this.manager = manager;
    }

    void complete() {
        AppContextHolder.getInstance().runOnMain(new CompletionNotifier(this));
    }
}
