package app.questionnaire.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R

/**
 * View lookups for a check box item. Any missing id yields null.
 */
internal class CheckGroupViewHolder(containerView: View) {
    val titleView: TextView? = containerView.findViewById(R.id.title)
    val hintView: TextView? = containerView.findViewById(R.id.subtitle)
    val checkGroup: ViewGroup? = containerView.findViewById(R.id.container)
}
