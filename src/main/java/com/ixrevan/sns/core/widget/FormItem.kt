package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * One field of a data form: a labelled input with a hint line below it and an error.
 */
open class FormItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    protected open val inputLayout: TextInputLayout by lazy { createInputLayout() }

    /** Called when the keyboard's done action is pressed in this field. */
    var onSubmitForm: (() -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    protected open fun createInputLayout(): TextInputLayout =
        TextInputLayout(context).apply { addView(TextInputEditText(context)) }

    protected fun attachInput() {
        addView(inputLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        editText?.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) onSubmitForm?.invoke() }
        }
    }

    val editText: EditText? get() = inputLayout.editText

    open var value: String
        get() = editText?.text?.toString() ?: ""
        set(value) {
            editText?.setText(value)
        }

    var label: CharSequence?
        get() = inputLayout.hint
        set(value) {
            inputLayout.hint = value
        }

    var hint: CharSequence?
        get() = inputLayout.helperText
        set(value) {
            inputLayout.helperText = value
        }

    var error: CharSequence?
        get() = inputLayout.error
        set(value) {
            inputLayout.error = value
            inputLayout.isErrorEnabled = value != null
        }
}
