package app.form

/**
 * The state of a one-time-code verification as the server reports it.
 */
enum class VerificationStatus(val value: String) {
    CREATED("created"),
    RETRY("retry"),
    VERIFIED("verified"),
    REJECTED("rejected"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): VerificationStatus =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
