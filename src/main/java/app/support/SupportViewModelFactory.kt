/*
 * Ignores modelClass and always returns a new SupportViewModel cast to T, so it suits only
 * requests for that class.
 */
package app.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SupportViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SupportViewModel() as T
    }
}
