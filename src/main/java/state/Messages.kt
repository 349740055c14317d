package state

import config.AppConfig

/** Wraps a message in the localized internal-error text. */
fun internalErrorMessage(msg: String): String =
    when (AppConfig.locale.language) {
        "en" -> "Acme internal error. Call the number 00 1234567 ("
        "ru" -> "Внутренняя ошибка. Обратитесь по номеру 00 1234567 ("
        else -> "Acme ichki xatolik. 00 1234567 raqam orqali bog'laning ("
    } + msg + ")"
