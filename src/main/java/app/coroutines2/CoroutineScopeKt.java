/*
 * Collects static helpers for creating and cancelling coroutine scopes and jobs. Each method only
 * forwards to ScopeUtils, or to JobUtils for cancelFutureOnCompletion, and adds no logic of its
 * own. Parameters named $this$... are the receiver object the helper acts on. createScope and
 * cancelScope also have overloads taking an int mask and an Object marker, which are passed
 * through unchanged.
 */
package app.coroutines2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

public final class CoroutineScopeKt {
    @NotNull
    public static final CompletableJob createScope(@Nullable Job job) {
        return ScopeUtils.createScope(job);
    }

    public static CompletableJob createScope(Job job, int mask, Object marker) {
        return ScopeUtils.createScope(job, mask, marker);
    }

    /**
     * The cause is java.util.concurrent.CancellationException, as imported here, and may be null.
     */
    public static final void cancelScope(@NotNull CoroutineContext $this$cancelScope, @Nullable CancellationException cause) {
        ScopeUtils.cancelScope($this$cancelScope, cause);
    }

    public static final void cancelWithMessage(@NotNull Job $this$cancelWithMessage, @NotNull String message, @Nullable Throwable cause) {
        ScopeUtils.cancelWithMessage($this$cancelWithMessage, message, cause);
    }

    public static void cancelScope$default(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        ScopeUtils.cancelScope(context, cause, mask, marker);
    }

    /**
     * Forwards to JobUtils rather than ScopeUtils; the continuation comes first and the future
     * second.
     */
    public static final void cancelFutureOnCompletion(@NotNull CancellableContinuation<?> $this$cancelFutureOnCompletion, @NotNull Future<?> future) {
        JobUtils.cancelFutureOnCompletion($this$cancelFutureOnCompletion, future);
    }

    public static final void cancelChildren(@NotNull CoroutineContext $this$cancelChildren) {
        ScopeUtils.cancelChildren($this$cancelChildren);
    }

    public static final void ensureActive(@NotNull Job $this$ensureActive) {
        ScopeUtils.ensureActive($this$ensureActive);
    }

    @NotNull
    public static final Job currentJob(@NotNull CoroutineContext $this$currentJob) {
        return ScopeUtils.currentJob($this$currentJob);
    }

    public static final boolean isScopeActive(@NotNull CoroutineContext $this$isScopeActive) {
        return ScopeUtils.isScopeActive($this$isScopeActive);
    }
}
