/*
 * Wraps a DocumentDialogAction as a no-argument Kotlin function that forwards each call to it.
 */
package app.poweredby

import auth.ui.DocumentDialogAction

class ActionCallbackAdapter(private val action: DocumentDialogAction) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
