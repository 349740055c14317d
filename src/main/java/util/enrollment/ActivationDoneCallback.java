/*
 * Runnable that wraps the manager's activation data in an ActivationResponse and passes it to the
 * owning task's callback.
 */
package util.enrollment;

import util.sdk.core.activation.ActivationResponse;

final class ActivationDoneCallback implements Runnable {

    final ActivationTask task;

    ActivationDoneCallback(final ActivationTask that) {
        this.task = that;
    }

    @Override
    public void run() {
        this.task.callback.onResult(new ActivationResponse(this.task.manager.getActivationData()));
    }
}
