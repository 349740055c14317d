// Stand-in for the input-mask library's MaskedTextChangedListener (the library is not served).
package mask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.format.FormattedText
import app.ocr.MatchMode
import ocr.Mask

/**
 * Re-formats the field with the primary format or the affine format that keeps the most of the
 * typed text, and reports the formatted text, the extracted value and whether it is complete.
 */
class MaskTextWatcher(
    format: String,
    affineFormats: List<String>,
    customNotations: List<Any?>,
    private val matchMode: MatchMode,
    private val autocomplete: Boolean,
    private val autoskip: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: TextChangeCallback?,
    private val rightToLeft: Boolean,
) : TextWatcher, View.OnFocusChangeListener {
    private val masks = (listOf(format) + affineFormats).map { Mask(it) }
    private var editing = false

    private fun best(text: String) =
        masks.map { MaskAffinity(it, it.apply(FormattedText(text), autocomplete).affinity) }
            .maxBy { it.affinity }.mask.apply(FormattedText(text), autocomplete)

    override fun afterTextChanged(s: Editable?) {
        if (editing) return
        val result = best(s?.toString().orEmpty())
        val formatted = result.formattedText.string
        if (formatted != s?.toString()) {
            editing = true
            field.setText(formatted)
            field.setSelection(formatted.length)
            editing = false
        }
        listener?.afterTextChanged(field.text)
        valueListener?.onInputChanged(formatted, result.extractedValue, result.complete)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener?.onTextChanged(s, start, before, count)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && autocomplete && field.text.isNullOrEmpty()) afterTextChanged(field.text)
    }
}
