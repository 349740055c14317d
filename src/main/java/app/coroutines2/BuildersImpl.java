package app.coroutines2;

import functions.SuspendFunction2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * The coroutine builders behind CoroutineBuildersKt, run by kotlinx.coroutines. In the $default forms,
 * bit 1 of mask leaves the context at its default and bit 2 the start.
 */
final class BuildersImpl {
    private BuildersImpl() {
    }

    static CoroutineContext context(CoroutineContext context, int mask) {
        return (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
    }

    private static CoroutineStart start(CoroutineStart start, int mask) {
        return (mask & 2) != 0 ? CoroutineStart.DEFAULT : start;
    }

    static <T> Deferred<T> async(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                                 SuspendFunction2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async(scope, context, start, block);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Deferred async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, SuspendFunction2 block, int mask, Object marker) {
        return BuildersKt.async(scope, context(context, mask), start(start, mask), block);
    }

    static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                      SuspendFunction2<? super CoroutineScope, ? super Continuation<? super kotlin.Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, SuspendFunction2 block, int mask, Object marker) {
        return BuildersKt.launch(scope, context(context, mask), start(start, mask), block);
    }

    static <T> Object withContext(CoroutineContext context,
                                  SuspendFunction2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
                                  Continuation<? super T> completion) {
        return BuildersKt.withContext(context, block, completion);
    }
}
