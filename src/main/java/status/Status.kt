package status

import config.AppConfig

/** The progress text shown before the first step reports. */
fun initialStatus(): String? =
    when (AppConfig.locale.language) {
        "en" -> "Please wait"
        "ru" -> "Пожалуйста, подождите"
        else -> "Iltimos, kuting"
    }
