/*
 * Loads all stored cards and reports the outcome to a ResultCallback through a runnable passed to
 * AppContext's runOnMainThread. On success, GravityTask carries the loaded collection to
 * onSuccess. Any Exception thrown while loading or posting becomes an ErrorResult, which
 * KeyEventTask delivers to onError. Both tasks reach the callback through their owner field.
 */
package util.gateway.frame;

import java.util.Collection;

import callback.ResultCallback;
import payment.ProvisioningError;
import util.cipher.AppContext;

final class CollectTask implements Runnable {
    // Opaque-predicate counters
    private static int sequence = 1;
    private static int phase;
    final Controller owner;
    final ResultCallback callback;

    CollectTask(Controller owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Collection<Object> cards = CardStore.loadAll();
            Controller.getTag();
            AppContext.getInstance().runOnMainThread(new GravityTask(this, cards));
            int step = phase + 116 - 1;
            sequence = step % 128;
            int parity = step % 2;
        } catch (Exception e) {
            Controller.getTag();
            // The exception's message may be null, and it is passed on unchanged with the
            // UNEXPECTED_INTERNAL_ERROR code.
            ErrorResult errorResult = new ErrorResult(ProvisioningError.UNEXPECTED_INTERNAL_ERROR, e.getMessage());
            Controller.getTag();
            AppContext.getInstance().runOnMainThread(new KeyEventTask(this, errorResult));
        }
        int current = sequence;
        int next = (current ^ 0x49) + ((current & 0x49) << 1);
        phase = next % 128;
        if (next % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
