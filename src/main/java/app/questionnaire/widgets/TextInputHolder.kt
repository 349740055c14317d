/*
 * Looks up the title, description and Material TextInputLayout of a text-input question, each
 * nullable when the layout lacks that id.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

internal class TextInputHolder(containerView: View) {

    val titleView: TextView? = containerView.findViewById(ui.ViewIds.title)
    val errorView: TextView? = containerView.findViewById(ui.ViewIds.description)
    val inputLayout: TextInputLayout? = containerView.findViewById(ui.ViewIds.textInput)

}
