package app.questionnaire.widgets

import android.view.View

/**
 * A questionnaire widget bound to one item of a section.
 */
interface FormItem {
    val itemId: String?
    val name: String?
    val containerView: View
}
