package validation

import android.util.Patterns

/**
 * Checks an e-mail address before any request is sent.
 */
object EmailValidator {

    @JvmStatic
    fun isValid(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
