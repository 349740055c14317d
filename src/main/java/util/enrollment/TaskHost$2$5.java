package util.enrollment;

import app.enrollment.SignResult;
import util.ffi.bindings.ErrorResult;

/** Tells the signing's callback that there is no session to sign with. */
final class TaskHost$2$5 implements Runnable {
    final TaskHost$2 task;

    TaskHost$2$5(TaskHost$2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onError(new ErrorResult<>(SignResult.INTERNAL_ERROR, null));
    }
}
