/*
 * Reads the location header of the auth response, stores its oauth2_id query parameter in the view
 * model, and starts identification. If any of these steps throws, an ApiError with code 103 is
 * published to resultState. A missing parameter is not treated as a failure.
 */
package app.identification

import android.net.Uri
import config.AppConfig
import errors.ApiError
import state.ErrorEvent
import state.ResponseEvent

class OAuthRedirectHandler(private val viewModel: IdentificationViewModel) :

    (ResponseEvent) -> Unit {

    override fun invoke(event: ResponseEvent) {

            val headers = event.response.headers

            try {

                // The header is looked up by the lowercase key "location".
                val uri = headers["location"]

                val uri2 = Uri.parse(uri).getQueryParameter("oauth2_id")

                // An absent oauth2_id leaves oauthId as an empty string, not an error.
                viewModel.oauthId = uri2 ?: ""

                // This call is also inside the try, so an exception thrown by startIdentification
                // is reported as the same code 103 error.
                viewModel.startIdentification()
            } catch (t: Throwable) {

                var paramsM = "Auth ID is empty"

                if (paramsM.isBlank()) {

                    paramsM = (when (AppConfig.locale.language) {

                        "en" ->
                            StringBuilder("MyID internal error. Call the number 71 0000000 (")

                        "ru" -> {

                            StringBuilder("Внутренняя ошибка. Обратитесь по номеру 71 0000000 (")
                        }
                        else -> StringBuilder("MyID ichki xatolik. 71 0000000 raqam orqali bog'laning (")
                    }.append("Auth ID is empty)").toString())
                }

                if (paramsM.isEmpty()) {
                    paramsM =

                        when (AppConfig.locale.language) {

                            "en" -> "Invalid request. Call the number 71 0000000"

                            "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 71 0000000"

                            else -> "Barcha kerakli parametrlar so'rovda yuborilmadi. 71 0000000 raqam orqali bog'laning"
                        }
                }

                // The message chosen above is wrapped with code 103 and published, replacing
                // whatever resultState held before.
                viewModel.resultState.value =
                    ErrorEvent(ApiError(paramsM, 103))

            }
    }
}
