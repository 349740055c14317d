/*
 * Looks up the views of a text question: hintView from the title id, titleView from the
 * description id, a LinearLayout container and a footer view used for errors.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

internal class TextFieldHolder(containerView: View) {

    val hintView = containerView.findViewById<TextView>(ui.ViewIds.title)
    val titleView = containerView.findViewById<TextView>(ui.ViewIds.description)
    val container: LinearLayout? = containerView.findViewById(ui.ViewIds.textContainer)
    val errorView = containerView.findViewById<TextView>(ui.ViewIds.footer)

}
