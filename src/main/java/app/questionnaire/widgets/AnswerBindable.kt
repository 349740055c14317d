/*
 * Contract for widgets that copy a questionnaire answer in and out.
 */
package app.questionnaire.widgets

import app.form.Questionnaire

interface AnswerBindable {
    fun setAnswer(form: Questionnaire)
    fun fillQuestionnaire(form: Questionnaire): Questionnaire
}
