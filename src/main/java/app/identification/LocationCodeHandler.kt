/*
 * Turns a response into the final result: it reads the code query parameter from the location
 * header and republishes it, together with the given value, as a new ResponseEvent. Any exception
 * in that step is posted as error 103 instead.
 */
package app.identification

import android.net.Uri
import config.AppConfig
import myid.model.MyIdHttpResponse
import myid.model.MyIdResultModel
import errors.ApiError
import state.ErrorEvent
import state.ResponseEvent

internal class LocationCodeHandler(
    private val viewModel: IdentificationViewModel,
    private val value: Double?,
) :
    (ResponseEvent) -> Unit {
    override fun invoke(responseEvent: ResponseEvent) {
        val response = responseEvent.response
        runCatching {

            // A missing location header makes !! throw, which leads to onFailure. A location
            // without a code parameter yields an empty string; a query of code=abc gives abc.
            val code = Uri.parse(response.headers["location"]!!).getQueryParameter("code")
                .orEmpty()

            // Headers and status code are carried over unchanged, and a null value is passed
            // through.
            viewModel.resultState.value =
                ResponseEvent(
                    MyIdHttpResponse(
                        MyIdResultModel(code, value),
                        response.headers,
                        response.statusCode,
                    ),
                )
        }.onFailure {
            // A blank message is wrapped into the localized internal error text
            val message = if ("Code is empty".isBlank()) {
                (if (AppConfig.locale.language == "en") "Acme internal error. Call the number 00 1234567 (" else if (AppConfig.locale.language == "ru") "Внутренняя ошибка. Обратитесь по номеру 00 1234567 (" else "Acme ichki xatolik. 00 1234567 raqam orqali bog'laning (") + "Code is empty)"
            } else {
                "Code is empty"
            }
            // The message resolves to "Code is empty" because that literal is not blank.
            viewModel.resultState.value = ErrorEvent(
                ApiError(
                    message = message.ifEmpty {
                        if (AppConfig.locale.language == "en") "Invalid request. Call the number 00 1234567" else if (AppConfig.locale.language == "ru") "В запросе не переданы необходимые параметры. Обратитесь по номер 00 1234567" else "Barcha kerakli parametrlar so'rovda yuborilmadi. 00 1234567 raqam orqali bog'laning"
                    },
                    errorCode = 103,
                ),
            )
        }
    }
}
