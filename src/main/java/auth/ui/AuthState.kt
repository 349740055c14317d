/*
 * Immutable login form state; the field handlers recompute enabled after each edit.
 */
package auth.ui

data class AuthState(
    val passportData: String = "",
    val dateOfBirth: String = "",
    val enabled: Boolean = false
)
