package app.form

import java.math.BigDecimal

/** Inclusive bounds of a numeric answer; a missing number does not pass. */
class Range(val min: Double, val max: Double) {
    fun isValid(value: BigDecimal?): Boolean =
        value != null && value.toDouble() >= min && value.toDouble() <= max
}

typealias ValueRange = Range

/**
 * One part of an item's condition, "section.item", "section.item=value" or
 * "section.item!=value", checked against the answers given so far.
 */
sealed class Condition(val condition: String, val name: String, val field: String) {
    abstract fun holds(questionnaire: Questionnaire): Boolean

    protected fun answers(questionnaire: Questionnaire): List<String> =
        questionnaire.getItemValue(name, field)?.let { listOf(it) }
            ?: questionnaire.getItemValues(name, field) ?: emptyList()

    class Present(condition: String, name: String, field: String) : Condition(condition, name, field) {
        override fun holds(questionnaire: Questionnaire) = answers(questionnaire).any { it.isNotBlank() }
    }

    class Equal(condition: String, name: String, field: String, val value: String) : Condition(condition, name, field) {
        override fun holds(questionnaire: Questionnaire) = answers(questionnaire).any { it == value.trim() }
    }

    class NotEqual(condition: String, name: String, field: String, val value: String) : Condition(condition, name, field) {
        override fun holds(questionnaire: Questionnaire) = answers(questionnaire).none { it == value.trim() }
    }
}
