package ui

import com.ravnaqbank.rbkmobile.R

/**
 * View ids of the questionnaire item layouts.
 */
object ViewIds {
    val title = R.id.title
    val description = R.id.description
    val footer = R.id.footer
    val dateInput = R.id.dateInput
    val dateTimeInput = R.id.dateTimeInput
    val textInput = R.id.textInput
    val textContainer = R.id.textContainer
    val linkContainer = R.id.linkContainer
}
