/*
 * Converts Ktor HTTP responses and thrown exceptions into events for a FlowCollector.
 * handleResponse and handleSuccess sort a response by status class: 3xx, 4xx and 5xx responses go
 * to an onRedirect callback wrapped in a MyIdErrorResponse, and 2xx responses go to onSuccess.
 * Both methods return the response unchanged, so they can be chained. handleForbidden and
 * handleException emit the final events. Every emit path sends one result event and then
 * CompletionEvent, and user-facing texts are picked from AppConfig.locale.language.
 */
package app.auth

import config.AppConfig
import errors.ApiError
import state.CompletionEvent
import state.ErrorEvent
import state.ResponseEvent
import event.ResponseEventFactory
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.FlowCollector
import myid.model.MyIdHttpResponse
import myid.model.MyIdErrorResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AuthRepository {
    /**
     * Built on first access through Kotlin's lazy, which by default synchronizes that first
     * creation.
     */
    val client by lazy { ClientFactory() }

    /**
     * Takes the MyIdErrorResponse that handleResponse passes to onRedirect, so the stored
     * exception is the ApiError built there.
     */
    suspend fun handleForbidden(collector: FlowCollector<Any>, error: MyIdErrorResponse) {
        val httpResponse = error.httpResponse

        // Only a 307 response is passed on as data. Any other status emits the exception already
        // stored in the MyIdErrorResponse.
        if (httpResponse.status != HttpStatusCode.TemporaryRedirect) {
            emitError(collector, error.exception)
            return
        }
        // A 307 body is read as text and becomes the data of the response event, together with the
        // original headers and status.
        val responseText = httpResponse.bodyAsText()
        emitResponse(collector, responseText, httpResponse)
    }

    /**
     * Statuses outside 300..599, such as 1xx and 2xx, match no branch and trigger no callback. For
     * example, a 302 runs parseError(body, 302) and then calls onRedirect.
     */
    suspend fun handleResponse(response: HttpResponse, onRedirect: suspend (MyIdErrorResponse) -> Unit): HttpResponse {
        val statusCode = response.status.value
        
        when (statusCode) {
            in 300..399 -> {
                // Redirection response
                val responseText = response.bodyAsText()
                val apiError = ResponseEventFactory.parseError(responseText, response.status.value)
                onRedirect(MyIdErrorResponse(apiError, response))
            }
            in 400..499 -> {
                // Client error response
                val responseText = response.bodyAsText()
                // Any Throwable thrown while parsing the body replaces the whole result with the
                // fallback error in the catch block.
                val apiError = try {
                    var message: String? = responseText
                    if (responseText.isNotEmpty()) {
                        // A body is treated as JSON if it parses as an object or an array. An
                        // array body such as "[1]" sets isJson to true, then makes JSONObject at
                        // the next step throw, so the catch block produces ApiError("Parse error",
                        // 103).
                        val isJson = try {
                            JSONObject(responseText)
                            true
                        } catch (_: JSONException) {
                            try {
                                JSONArray(responseText)
                                true
                            } catch (_: JSONException) {
                                false
                            }
                        }
                        if (isJson) {
                            val jsonObject = JSONObject(responseText)
                            // optJSONArray returns null when "detail" is missing, which leaves
                            // detailList empty. optString falls back to "" when "error" is
                            // missing.
                            val detailArray = jsonObject.optJSONArray("detail")
                            val error: String? = jsonObject.optString("error", "")
                            val detailList = mutableListOf<String>()
                            detailArray?.let {
                                // An index without a JSON object adds an empty string, so
                                // positions in detailList follow the array.
                                for (i in 0..it.length()) {
                                    val errorObject = it.optJSONObject(i)
                                    val msg = errorObject?.optString("msg", "") ?: ""
                                    detailList.add(msg)
                                }
                            }
                            // Prefer "error", then the first detail message, then the raw body
                            message = when {
                                !error.isNullOrEmpty() -> error
                                !detailList.firstOrNull().isNullOrEmpty() -> detailList.firstOrNull()
                                else -> responseText
                            }
                        }
                    }
                    // A blank result, such as an empty or whitespace-only body, becomes the
                    // localized internal-error text with the original message appended in
                    // parentheses. "en" and "ru" have their own texts; every other language gets
                    // the third one.
                    var text = message ?: ""
                    if (text.isBlank()) {
                        text = when (AppConfig.locale.language) {
                            "en" -> "Acme internal error. Call the number 71 0000000 ("
                            "ru" -> "Внутренняя ошибка. Обратитесь по номеру 71 0000000 ("
                            else -> "Acme ichki xatolik. 71 0000000 raqam orqali bog'laning ("
                        } + (message ?: "") + ")"
                    }
                    if (text.isEmpty()) {
                        text = when (AppConfig.locale.language) {
                            "en" -> "Invalid request. Call the number 71 0000000"
                            "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 71 0000000"
                            else -> "Barcha kerakli parametrlar so'rovda yuborilmadi. 71 0000000 raqam orqali bog'laning"
                        }
                    }
                    // Every 4xx path uses code 103, whatever the actual HTTP status was.
                    ApiError(text, 103)
                } catch (_: Throwable) {
                    // The text starts as the fixed literal "Parse error", so this branch yields
                    // ApiError("Parse error", 103).
                    var text = "Parse error"
                    if (text.isBlank()) {
                        text = when (AppConfig.locale.language) {
                            "en" -> "Acme internal error. Call the number 71 0000000 ("
                            "ru" -> "Внутренняя ошибка. Обратитесь по номеру 71 0000000 ("
                            else -> "Acme ichki xatolik. 71 0000000 raqam orqali bog'laning ("
                        } + "Parse error)"
                    }
                    if (text.isEmpty()) {
                        text = when (AppConfig.locale.language) {
                            "en" -> "Invalid request. Call the number 71 0000000"
                            "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 71 0000000"
                            else -> "Barcha kerakli parametrlar so'rovda yuborilmadi. 71 0000000 raqam orqali bog'laning"
                        }
                    }
                    ApiError(text, 103)
                }
                // 4xx errors are also delivered through onRedirect, so the callback has to handle
                // client errors as well as redirects.
                onRedirect(MyIdErrorResponse(apiError, response))
            }
            in 500..599 -> {
                // Server error response
                val responseText = response.bodyAsText()
                // Server errors are parsed the same way as redirects, with the real status code
                // passed to parseError.
                val apiError = ResponseEventFactory.parseError(responseText, response.status.value)
                onRedirect(MyIdErrorResponse(apiError, response))
            }
        }
        
        return response
    }
    
    /**
     * CompletionEvent always follows the ErrorEvent, so a collector sees the error before the
     * stream is marked complete.
     */
    suspend fun emitError(collector: FlowCollector<Any>, error: ApiError) {
        collector.emit(ErrorEvent(error))
        collector.emit(CompletionEvent)
    }
    
    /**
     * Packs the data with the response headers and status, then emits the response followed by
     * CompletionEvent.
     */
    suspend fun emitResponse(collector: FlowCollector<Any>, data: Any?, httpResponse: HttpResponse) {
        val apiResponse = MyIdHttpResponse(data, httpResponse.headers, httpResponse.status)
        collector.emit(ResponseEvent(apiResponse))
        collector.emit(CompletionEvent)
    }
    
    /**
     * Only statuses 200 to 299 call onSuccess. Any other status returns the response without a
     * callback.
     */
    suspend fun handleSuccess(response: HttpResponse, onSuccess: suspend (HttpResponse) -> Unit): HttpResponse {
        val statusCode = response.status.value
        
        if (statusCode in 200..299) {
            // Success response
            onSuccess(response)
        }
        
        return response
    }
    
    /**
     * SocketTimeoutException, ConnectException and UnknownHostException are all subclasses of
     * IOException, so every IO failure gets the connection message. Any other throwable gets the
     * internal-error text with its message in parentheses. For example, IllegalStateException("x")
     * with locale "en" ends in "(x)".
     */
    suspend fun handleException(collector: FlowCollector<Any>, throwable: Throwable) {
        val message = when (throwable) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException,
            is IOException -> when (AppConfig.locale.language) {
                "en" -> "Connection error. Please try again later"
                "ru" -> "Просим проверить интернет соединение и повторить снова"
                else -> "Internet aloqangizni tekshiring va qaytadan urinib ko'ring"
            }
            else -> when (AppConfig.locale.language) {
                "en" -> "Acme internal error. Call the number 71 0000000 (${throwable.message ?: ""})"
                "ru" -> "Внутренняя ошибка. Обратитесь по номеру 71 0000000 (${throwable.message ?: ""})"
                else -> "Acme ichki xatolik. 71 0000000 raqam orqali bog'laning (${throwable.message ?: ""})"
            }
        }
        // The message is paired with code 103 and emitted in the same order as emitError:
        // ErrorEvent first, then CompletionEvent.
        val pair = message to 103
        val apiError = ApiError(pair.first, pair.second)
        collector.emit(ErrorEvent(apiError))
        collector.emit(CompletionEvent)
    }
}
