package app.coroutines2;

import java.util.concurrent.Future;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.JobKt;

/**
 * Ties a future to a continuation through kotlinx.coroutines: cancelling the continuation cancels the future.
 */
final class JobUtils {
    private JobUtils() {
    }

    static void cancelFutureOnCompletion(CancellableContinuation<?> continuation, Future<?> future) {
        JobKt.cancelFutureOnCancellation(continuation, future);
    }
}
