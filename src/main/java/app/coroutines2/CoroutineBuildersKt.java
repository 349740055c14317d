/*
 * Exposes coroutine builders as static Java methods. async, launch, runBlocking and withContext
 * each forward their arguments unchanged to BuildersImpl or BlockingImpl, which do the work. Each
 * of the first three builders also has a $default twin that takes an extra int mask and an Object
 * marker and passes both along as they are. Blocks are typed as SuspendFunction2, taking the scope
 * and a continuation.
 */
package app.coroutines2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import functions.SuspendFunction2;

public final class CoroutineBuildersKt {
    @NotNull
    public static final <T> Deferred<T> async(@NotNull CoroutineScope $this$async, @NotNull CoroutineContext context, @NotNull CoroutineStart start, @NotNull SuspendFunction2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersImpl.async($this$async, context, start, block);
    }

    /**
     * Raw-typed twin of async: no generics are checked here, and mask and marker go to
     * BuildersImpl untouched.
     */
    public static Deferred async$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, SuspendFunction2 block, int mask, Object marker) {
        return BuildersImpl.async(scope, context, start, block, mask, marker);
    }

    @NotNull
    public static final Job launch(@NotNull CoroutineScope $this$launch, @NotNull CoroutineContext context, @NotNull CoroutineStart start, @NotNull SuspendFunction2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersImpl.launch($this$launch, context, start, block);
    }

    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, SuspendFunction2 block, int mask, Object marker) {
        return BuildersImpl.launch(scope, context, start, block, mask, marker);
    }

    /**
     * Goes to BlockingImpl rather than BuildersImpl and declares InterruptedException, so Java
     * callers must handle it.
     */
    public static final <T> T runBlocking(@NotNull CoroutineContext context, @NotNull SuspendFunction2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return BlockingImpl.runBlocking(context, block);
    }

    public static Object runBlocking$default(CoroutineContext context, SuspendFunction2 block, int mask, Object marker) throws InterruptedException {
        return BlockingImpl.runBlocking(context, block, mask, marker);
    }

    @Nullable
    public static final <T> Object withContext(@NotNull CoroutineContext context, @NotNull SuspendFunction2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> $completion) {
        return BuildersImpl.withContext(context, block, $completion);
    }
}
