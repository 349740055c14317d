/*
 * Looks up the title, description and date-time input views of a date-time question, each nullable
 * because findViewById returns null for an id that the layout lacks.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.TextView
import com.ixrevan.sns.core.widget.SNSDateTimeInputLayout

internal class DateTimeFieldHolder(containerView: View) {

    val titleView: TextView? = containerView.findViewById(ui.ViewIds.title)
    val errorView: TextView? = containerView.findViewById(ui.ViewIds.description)
    val inputLayout: SNSDateTimeInputLayout? = containerView.findViewById(ui.ViewIds.dateTimeInput)

}
