package app.coroutines2;

import functions.SuspendFunction2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * runBlocking behind CoroutineBuildersKt, run by kotlinx.coroutines; bit 1 of mask leaves the context at its default.
 */
final class BlockingImpl {
    private BlockingImpl() {
    }

    static <T> T runBlocking(CoroutineContext context,
                             SuspendFunction2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }

    @SuppressWarnings("unchecked")
    static Object runBlocking(CoroutineContext context, SuspendFunction2 block, int mask, Object marker) throws InterruptedException {
        return BuildersKt.runBlocking(BuildersImpl.context(context, mask), block);
    }
}
