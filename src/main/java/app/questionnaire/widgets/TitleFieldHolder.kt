/*
 * Looks up the title and description views of a title row, both nullable.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.TextView

internal class TitleFieldHolder(containerView: View) {

    val titleView: TextView? = containerView.findViewById(ui.ViewIds.title)
    val hintView: TextView? = containerView.findViewById(ui.ViewIds.description)

}
