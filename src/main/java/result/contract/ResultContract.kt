package result.contract

import android.content.Context
import android.content.Intent

/**
 * A contract specifying that an activity can be called with an input of type [I]
 * and produce an output of type [O].
 *
 * @param I type of the input required to launch.
 * @param O result type produced by this contract.
 */
abstract class ResultContract<in I, O> {

    /**
     * Create an intent that can be used to start an Activity for this [ResultContract].
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert the result of the launched Activity to an output of type [O].
     *
     * @param resultCode of the Activity that was launched.
     * @param intent or null if the result contains no data.
     * @return parsed output
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a synchronous result for a given [input].
     *
     * The default implementation returns `null` as an indication that an asynchronous result
     * will be obtained instead.
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? = null

    /**
     * Wraps the value so a contract can return a null output synchronously, which stays distinct
     * from a null return meaning "no synchronous result".
     */
    class SynchronousResult<T>(val value: T)
}
