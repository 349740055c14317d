/*
 * Finds the title, subtitle, LinearLayout container and footer of a text row; each is null when
 * its id is missing.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.R

internal class TextViewHolder(containerView: View) {
    val titleView: TextView? = containerView.findViewById(R.id.title)
    val subtitleView: TextView? = containerView.findViewById(R.id.subtitle)
    val container: LinearLayout? = containerView.findViewById(R.id.container)
    val footerView: TextView? = containerView.findViewById(R.id.footer)
}
