/*
 * Looks up the title, subtitle and flagged input layout inside a row view; each is null when its
 * id is absent.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.TextView
import app.R
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout

internal class FlaggedInputViews(containerView: View) {
    val titleView: TextView? = containerView.findViewById(R.id.title)
    val subtitleView: TextView? = containerView.findViewById(R.id.subtitle)
    val flaggedLayout: SNSFlaggedInputLayout? = containerView.findViewById(R.id.flaggedLayout)
}
