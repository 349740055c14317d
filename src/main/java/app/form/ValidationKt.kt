/*
 * Checks form input against a ValidationRule and turns the outcome into a localized error message.
 * validationMessage tests the required flag before it calls isValid, so blank input fails only
 * when the field is required. isValid itself accepts a null rule and blank input.
 */
package app.form

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import app.imageutil.localizedText
import app.resources.ErrorMessages
import java.math.BigInteger
import java.util.regex.Pattern

fun ValidationRule?.isValid(input: String?):Boolean {
    // A missing rule or blank input passes, so an empty optional field never shows an invalid
    // error.
    if (this == null || input.isNullOrBlank()) return true
    return when (this) {
        is ValidationRule.Email -> {
            Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}$").matcher(input).matches()
        }
        is ValidationRule.MaxLength -> {
            input.length <= this.threshold
        }
        is ValidationRule.MaxValue -> {
            (input.toBigIntegerOrNull() ?: BigInteger.ZERO) <= this.threshold.toBigInteger()
        }
        is ValidationRule.Regex2 -> {
            // matches needs the whole input to fit the pattern, not a substring.
            Regex(this.pattern).matches(input)
        }
        is ValidationRule.MinValue -> {
            (input.toBigIntegerOrNull() ?: BigInteger.ZERO) >= threshold.toBigInteger()
        }
        is ValidationRule.MinLength -> {
            input.length >= threshold
        }
        is ValidationRule.Custom -> {
            // Input that is not numeric reaches Range.isValid as null.
            this.rule.isValid(input.toBigDecimalOrNull())
        }
        is ValidationRule.DigitsOnly -> {
            TextUtils.isDigitsOnly(input)
        }
        is ValidationRule.Phone -> {
            PhoneNumberUtils.isGlobalPhoneNumber(input)
        }
        is ValidationRule.LettersOnly -> {
            isLettersOrSpaces(input)
        }
    }
}

fun ValidationRule?.validationMessage(context: Context, input: String?, required: Boolean?):String {
    return when {
        required == true && input.isNullOrBlank() -> context.localizedText(ErrorMessages.required).toString()
        // An empty string means no error.
        !isValid(input) -> context.localizedText(ErrorMessages.invalid).toString()
        else -> ""
    }
}

fun isLettersOrSpaces(name: String): Boolean {
    for (c in name.toCharArray()) {
        // isSpaceChar accepts Unicode space separators but not tabs or newlines.
        if (!(Character.isLetter(c) || Character.isSpaceChar(c))) {
            return false
        }
    }
    return true
}
