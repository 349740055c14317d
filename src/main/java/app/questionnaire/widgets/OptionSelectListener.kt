/*
 * Callback that receives the position of a chosen option.
 */
package app.questionnaire.widgets

interface OptionSelectListener {
    fun onOptionSelected(position: Int)
}
