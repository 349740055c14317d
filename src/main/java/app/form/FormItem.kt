package app.form

/** The questionnaire item model under the name its users know it by. */
typealias FormItem = Item
