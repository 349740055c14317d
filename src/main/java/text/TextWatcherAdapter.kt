package text

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher with empty methods, so a subclass overrides only the one it needs.
 */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
