/*
 * Loads the minimalistic UI flag from the repository once, in a coroutine started on construction,
 * and exposes it as LiveData that reads false until that coroutine sets it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import repository.CommonRepository
import kotlinx.coroutines.launch

abstract class SettingsViewModel(
    private val commonRepository: CommonRepository?
) : BaseViewModel() {
    private val mutableMinimalisticUi = MutableLiveData(false)
    val minimalisticUi: LiveData<Boolean> get() = mutableMinimalisticUi

    init {
        viewModelScope.launch {
            // A null repository or a null settings map leaves the flag false.
            val settings = commonRepository?.getMinimalisticUiSettings()
            val minimalisticUi = settings?.let { settingsMap ->
                // Walks nested maps along the slash-separated key path
                var current: Map<String, Any?>? = settingsMap
                val parts = "minimalisticUi".split("/")
                var found = true

                // The key has no slash, so parts holds one entry and this loop runs zero times;
                // the value is read straight from the top-level map.
                for (i in 0 until parts.size - 1) {
                    val value = current?.get(parts[i])
                    if (value is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        current = value as Map<String, Any?>
                    } else {
                        found = false
                        break
                    }
                }

                if (found) {
                    // A missing or non-Boolean value yields null, and the flag then falls back to
                    // false.
                    current?.get(parts.lastOrNull()) as? Boolean
                } else {
                    null
                }
            }
            mutableMinimalisticUi.value = minimalisticUi ?: false
        }
    }
}
