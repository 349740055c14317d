/*
 * Pairs an ApiError with the HttpResponse it came with.
 */
package myid.model

import io.ktor.client.statement.HttpResponse
import errors.ApiError

data class MyIdErrorResponse(
    val exception: ApiError,
    val httpResponse: HttpResponse
)
