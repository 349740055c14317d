/*
 * Looks up the title, description and date-input views of a date question, each typed as nullable
 * because findViewById returns null when the layout lacks that id.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.TextView
import com.ixrevan.sns.core.widget.SNSDateInputLayout

internal class DateFieldHolder(containerView: View) {
    val titleView: TextView? = containerView.findViewById(ui.ViewIds.title)
    val errorView: TextView? = containerView.findViewById(ui.ViewIds.description)
    val inputLayout: SNSDateInputLayout? = containerView.findViewById(ui.ViewIds.dateInput)
}
