/*
 * Holds a token response whose fields are all nullable and default to null.
 */
package model

data class AccessTokenResponse(
    val accessToken: String? = null,
    val tokenType: String? = null,
    val comparison: Double? = null,
    val resultNote: String? = null,
    val resultCode: Int? = null
)
