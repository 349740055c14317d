/*
 * Holds the title, subtitle and text input layout views of a row, found by id and null when
 * absent.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.TextView
import app.R
import com.google.android.material.textfield.TextInputLayout

internal class InputViews(containerView: View) {
    val titleView: TextView? = containerView.findViewById(R.id.title)
    val subtitleView: TextView? = containerView.findViewById(R.id.subtitle)
    val inputLayout: TextInputLayout? = containerView.findViewById(R.id.textInputLayout)
}
