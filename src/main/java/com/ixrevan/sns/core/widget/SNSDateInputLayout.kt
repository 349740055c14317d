package com.ixrevan.sns.core.widget

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Calendar

/**
 * An input whose text is a date chosen in a picker and written with [dateFormatter].
 */
open class SNSDateInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    var dateFormatter: DateFormat = DateFormat.getDateInstance()

    init {
        if (attrs == null) addView(TextInputEditText(getContext()))
    }

    override fun addView(child: android.view.View, index: Int, params: android.view.ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is android.widget.EditText) {
            child.isFocusable = false
            child.isCursorVisible = false
            child.setOnClickListener { pickDate() }
        }
    }

    protected fun current(): Calendar = Calendar.getInstance().apply {
        editText?.text?.toString()?.takeIf { it.isNotBlank() }
            ?.let { runCatching { dateFormatter.parse(it) }.getOrNull() }
            ?.let { time = it }
    }

    protected open fun pickDate() {
        val calendar = current()
        DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            onDatePicked(calendar)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    protected open fun onDatePicked(calendar: Calendar) {
        editText?.setText(dateFormatter.format(calendar.time))
    }
}
