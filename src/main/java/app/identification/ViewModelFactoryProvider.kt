/*
 * Returns the activity's default ViewModelProvider.Factory on each call, deferring the lookup
 * until a factory is needed.
 */
package app.identification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
