/*
 * Holds the views of a link question: title and description text views, a LinearLayout meant to
 * hold link entries, and a footer text view used as hint, all nullable.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.core.widget.SNSTextView

internal class LinkFieldHolder(containerView: View) {
    val titleView = containerView.findViewById<SNSTextView?>(ui.ViewIds.title)
    val errorView = containerView.findViewById<SNSTextView?>(ui.ViewIds.description)
    val container = containerView.findViewById<LinearLayout?>(ui.ViewIds.linkContainer)
    val hintView = containerView.findViewById<TextView?>(ui.ViewIds.footer)
}
