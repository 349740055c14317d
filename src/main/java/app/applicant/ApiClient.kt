package app.applicant

import app.proxy.ProxyAuthenticator
import com.google.gson.Gson
import com.google.gson.JsonObject
import errors.SdkException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import settings.SettingsRepository

/**
 * JSON over HTTP to the KYC server at the settings' base URL; every call carries the session's
 * access token.
 */
class ApiClient(
    private val settings: SettingsRepository,
    val gson: Gson,
    private val http: OkHttpClient = OkHttpClient.Builder().proxyAuthenticator(ProxyAuthenticator()).build(),
) {

    fun jsonBody(value: Any?): RequestBody = gson.toJson(value).toRequestBody(JSON)

    suspend fun <T> call(
        method: String,
        path: String,
        type: Type,
        body: RequestBody? = null,
        headers: Map<String, String> = emptyMap(),
        token: String = settings.getToken(),
    ): T = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(settings.getBaseUrl().trimEnd('/') + "/" + path)
            .method(method, body ?: if (method == "GET" || method == "DELETE") null else "".toRequestBody(JSON))
            .header(TOKEN_HEADER, token)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .build()
        http.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // The server describes its errors as {"description": ..., "errorCode": ...}.
                val error = runCatching { gson.fromJson(text, JsonObject::class.java) }.getOrNull()
                throw SdkException.MessageError(
                    error?.get("description")?.asString ?: "HTTP ${response.code}",
                    error?.get("errorCode")?.asInt ?: response.code,
                )
            }
            @Suppress("UNCHECKED_CAST")
            (if (type == Unit::class.java) Unit else gson.fromJson<T>(text, type)) as T
        }
    }

    companion object {
        const val TOKEN_HEADER = "X-Access-Token"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
