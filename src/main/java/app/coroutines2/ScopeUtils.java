package app.coroutines2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * The job helpers behind CoroutineScopeKt, run by kotlinx.coroutines. In the $default forms, bit 1 of mask leaves the
 * first optional argument at its default (no parent, no cause).
 */
final class ScopeUtils {
    private ScopeUtils() {
    }

    static CompletableJob createScope(Job job) {
        return JobKt.Job(job);
    }

    static CompletableJob createScope(Job job, int mask, Object marker) {
        return JobKt.Job((mask & 1) != 0 ? null : job);
    }

    static void cancelScope(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    static void cancelScope(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }

    static void cancelWithMessage(Job job, String message, Throwable cause) {
        JobKt.cancel(job, message, cause);
    }

    static void cancelChildren(CoroutineContext context) {
        JobKt.cancelChildren(context, null);
    }

    static void ensureActive(Job job) {
        JobKt.ensureActive(job);
    }

    static Job currentJob(CoroutineContext context) {
        return JobKt.getJob(context);
    }

    static boolean isScopeActive(CoroutineContext context) {
        return JobKt.isActive(context);
    }
}
