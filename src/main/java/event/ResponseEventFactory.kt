package event

import config.AppConfig
import errors.ApiError
import org.json.JSONObject

object ResponseEventFactory {
    /** A 3xx or 5xx answer as an error: its "error" or first "detail" message, else a localized text. */
    fun parseError(body: String, status: Int): ApiError {
        val message = try {
            val json = JSONObject(body)
            json.optString("error", "").ifEmpty {
                json.optJSONArray("detail")?.optJSONObject(0)?.optString("msg", "").orEmpty()
            }
        } catch (_: Exception) {
            ""
        }
        return ApiError(
            message.ifEmpty {
                when (AppConfig.locale.language) {
                    "en" -> "Acme internal error. Call the number 71 0000000 ($status)"
                    "ru" -> "Внутренняя ошибка. Обратитесь по номеру 71 0000000 ($status)"
                    else -> "Acme ichki xatolik. 71 0000000 raqam orqali bog'laning ($status)"
                }
            },
            103,
        )
    }
}
