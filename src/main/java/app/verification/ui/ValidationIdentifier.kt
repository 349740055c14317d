/*
 * Turns a type string, case-insensitively, into an identifier kind; null or unmatched strings
 * yield UNKNOWN.
 */
package app.verification.ui

internal enum class ValidationIdentifier(val type: String) {
    EMAIL("email"),
    PHONE("phone"),
    UNKNOWN("unknown");

    companion object TypeParser {
        fun parse(type: String?): ValidationIdentifier {
            return values().find { it.type == type?.lowercase() } ?: UNKNOWN
        }
    }
}
