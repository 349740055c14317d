package com.ixrevan.sns.core.widget

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import java.text.DateFormat
import java.util.Calendar

/**
 * A date input that asks for the time of day after the date.
 */
class SNSDateTimeInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SNSDateInputLayout(context, attrs) {

    init {
        dateFormatter = DateFormat.getDateTimeInstance()
    }

    override fun onDatePicked(calendar: Calendar) {
        TimePickerDialog(context, { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            super.onDatePicked(calendar)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }
}
