/*
 * Carries a response body of any type with its headers and status code.
 */
package myid.model

import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode

data class MyIdHttpResponse(
    val data: Any?,
    val headers: Headers,
    val statusCode: HttpStatusCode,
)
