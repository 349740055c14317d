/*
 * Caches the title, subtitle, radio option group and footer views of a choice row. Each lookup
 * yields null when the layout lacks that id.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.R
import com.ixrevan.sns.core.widget.SNSTextView

internal class RadioGroupViews(containerView: View) {
    val titleView: SNSTextView? = containerView.findViewById(R.id.title)
    val subtitleView: SNSTextView? = containerView.findViewById(R.id.subtitle)
    val optionGroup: RadioGroup? = containerView.findViewById(R.id.optionGroup)
    val footerView: TextView? = containerView.findViewById(R.id.footer)
}
