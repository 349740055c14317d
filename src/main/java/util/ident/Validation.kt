package util

import android.os.Build
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Checks of the login data: a passport is two letters and seven digits ("AA1234567"); a PINFL is
// 14 digits whose first seven encode sex and century, then the birth date as ddmmyy.

private val PASSPORT = Regex("[A-Za-z]{2}[0-9]{7}")
private val PINFL = Regex("[0-9]{14}")
private val DATE = Regex("[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}")

fun String.isPassport(): Boolean = PASSPORT.matches(this)

fun String.isDocumentId(): Boolean = PINFL.matches(this)

fun String.isValidPersonalCode(): Boolean = isDocumentId() && StringUtils.containsBirthDate(this)

fun String.hasDate(): Boolean = DATE.matches(this)

fun String.isValidDate(): Boolean = ValidationUtils.isValid(this)

/** dd.mm.yyyy as the server takes it, yyyy-mm-dd; empty if it is not a date. */
fun String.formatDate(): String =
    if (hasDate() && isValidDate()) "${substring(6, 10)}-${substring(3, 5)}-${substring(0, 2)}" else ""

fun osVersion(): String = Build.VERSION.RELEASE ?: ""

object StringUtils {
    fun isValidPassportData(text: String): Boolean = text.isPassport() || text.isValidPersonalCode()

    fun containsBirthDate(text: String): Boolean {
        val date = birthDateOf(text)
        return date.isNotEmpty() && ValidationUtils.isValid(date)
    }

    /** The birth date a PINFL encodes, as dd.mm.yyyy; empty for anything else. */
    fun birthDateOf(text: String): String {
        if (!text.isDocumentId()) return ""
        val century = when (text[0]) {
            '1', '2' -> "18"
            '3', '4' -> "19"
            '5', '6' -> "20"
            else -> return ""
        }
        return "${text.substring(1, 3)}.${text.substring(3, 5)}.$century${text.substring(5, 7)}"
    }
}

object ValidationUtils {
    fun isComplete(date: String): Boolean = date.hasDate()

    /** A real calendar date between 1900 and today. */
    fun isValid(date: String): Boolean {
        if (!date.hasDate()) return false
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { isLenient = false }
        val parsed = try {
            format.parse(date)
        } catch (_: ParseException) {
            null
        } ?: return false
        return date.substring(6).toInt() >= 1900 && !parsed.after(Date())
    }
}
