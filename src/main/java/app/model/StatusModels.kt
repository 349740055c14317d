package app.model

import android.graphics.drawable.Drawable
import com.google.gson.Gson
import model.AppConfig

enum class ApplicantStatus { Reviewing, Reviewed, None, Submitting, Skip }

enum class LogType { Info, Warning, Error }

/**
 * A support contact the host offers (e-mail, phone or URL in [value]).
 */
data class SupportItem(
    val title: String,
    val subtitle: String,
    val type: Type,
    val value: String,
    val icon: Drawable? = null,
    val iconName: String? = null,
    val restriction: String? = null,
) {
    enum class Type { Email, Phone, Url }
}

private fun AppConfig.uiFlag(gson: Gson, name: String): Boolean =
    uiConf?.let { gson.toJsonTree(it).asJsonObject.get(name) }?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

fun AppConfig.shouldSkipFinalStatus(gson: Gson): Boolean = uiFlag(gson, "skipFinalStatus")

fun AppConfig.shouldSkipPendingStatus(gson: Gson): Boolean = uiFlag(gson, "skipPendingStatus")

fun AppConfig.shouldSkipRejectedStatus(gson: Gson): Boolean = uiFlag(gson, "skipRejectedStatus")
