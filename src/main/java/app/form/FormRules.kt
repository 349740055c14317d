/*
 * Turns the rule strings on a FormItem into form behaviour. The format, "name" or "name:argument",
 * is parsed into a ValidationRule for error text, and is separately mapped to an Android input
 * type. A condition string becomes a list of Equal, NotEqual and Present conditions, and the
 * item's type is matched to a FieldType. The functions share no state and need no call order.
 */
package app.form

import android.content.Context
import android.text.InputType

/**
 * Parses the format again on each call. A missing or unknown format still passes the null rule on
 * as the receiver, together with the item's required flag.
 */
fun formatError(item: FormItem, context: Context, value: String?): String {
    return parseValidator(item).validationMessage(context, value, item.required)
}

/**
 * Parses [FormItem.format] ("name" or "name:argument") into a [ValidationRule],
 * or null when the format is missing or unknown.
 */
fun parseValidator(item: FormItem): ValidationRule? {
    val format = item.format ?: return null
    // A format with three or more parts, such as a regex that contains ":", falls through to null.
    val formatValues = format.split(":")
    if (formatValues.size == 1) {
        return when (formatValues[0]) {
            "numeric" -> ValidationRule.DigitsOnly
            "alpha_spaces" -> ValidationRule.LettersOnly
            "validPhone" -> ValidationRule.Phone
            "email" -> ValidationRule.Email
            else -> null
        }
    } else if (formatValues.size == 2) {
        val (type, condition) = formatValues
        // Arguments that fail to parse fall back to the widest bound for their side, so "max:abc"
        // gives MaxLength(Int.MAX_VALUE).
        return when (type) {

            "max_value" -> ValidationRule.MaxValue(condition.toIntOrNull() ?: Int.MAX_VALUE)
            "between" -> {
                val (min, max) = condition.split(",") + ""
                ValidationRule.Custom(
                    ValueRange(min.toDoubleOrNull() ?: -Double.MAX_VALUE, max.toDoubleOrNull() ?: Double.MAX_VALUE)
                )
            }

            "max" -> ValidationRule.MaxLength(condition.toIntOrNull() ?: Int.MAX_VALUE)
            "min" -> ValidationRule.MinLength(condition.toIntOrNull() ?: Int.MIN_VALUE)
            "regex" -> ValidationRule.Regex2(condition)
            "min_value" -> ValidationRule.MinValue(condition.toIntOrNull() ?: Int.MIN_VALUE)
            else -> null
        }
    } else {
        return null
    }
}


/**
 * Uses [FormItem.format] to decide input type: "numeric", "max_value", "between" and "min_value"
 * map to [android.text.InputType.TYPE_CLASS_NUMBER] plus [android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL],
 * otherwise [android.text.InputType.TYPE_CLASS_TEXT].
 */
fun getInputType(item: FormItem): Int {
    val format = item.format
    if (format.isNullOrEmpty()) {
        return InputType.TYPE_CLASS_TEXT
    }

    // When a key is found here, it alone decides the input type and the argument is ignored. An
    // unknown key returns text before the "numeric" check is reached.
    format.parseKeyValue(":")?.let { keyValue ->
        return when (keyValue.key) {
            "max_value" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            "between" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            "min_value" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    return if ("numeric" == format) {
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    } else {
        InputType.TYPE_CLASS_TEXT
    }
}


/**
 * Splits [condition] on the OR/AND operators into "name.field", "name.field=value"
 * and "name.field!=value" conditions; parts without a "." are skipped.
 */
fun parseConditions(condition: String?): List<Condition> {
    val orCondition = LogicalOperator.OR
    val andCondition = LogicalOperator.AND
    val conditionsList = ArrayList<Condition>()
    // Splitting on both operators flattens the expression, so whether parts were joined by OR or
    // AND is not kept. A null condition yields an empty list.
    val conditions = condition?.split(orCondition.rawValue, andCondition.rawValue)
    conditions?.forEach {
        val c = when {
            // "!=" is tested first because every "!=" part also contains "=". Name and field are
            // trimmed but the value after the operator is not, and any text after a second
            // operator is dropped.
            it.contains("!=") -> {
                val splits = it.split("!=")
                splits[0].parseKeyValue(".")?.let { field ->
                    Condition.NotEqual(
                        condition = it,
                        name = field.key.trim(),
                        field = field.value.trim(),
                        value = splits[1]
                    )
                }
            }

            it.contains("=") -> {
                val splits = it.split("=")
                splits[0].parseKeyValue(".")?.let { field ->
                    Condition.Equal(
                        condition = it,
                        name = field.key.trim(),
                        field = field.value.trim(),
                        value = splits[1]
                    )
                }
            }

            else -> {
                it.parseKeyValue(".")?.let { field ->
                    Condition.Present(
                        condition = it,
                        name = field.key.trim(),
                        field = field.value.trim()
                    )
                }
            }
        }
        // Parts that parseKeyValue rejects give null and are dropped here.
        if (c != null) {
            conditionsList.add(c)
        }
    }
    return conditionsList.toList()
}

/**
 * Matches constant names exactly, case included; a null or unmatched type gives null.
 */
fun findFieldType(item: FormItem): FieldType? {
    return FieldType.values().find { it.name == item.type }
}
