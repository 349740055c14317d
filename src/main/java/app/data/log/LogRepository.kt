package app.data.log

import app.applicant.ApiClient
import app.model.LogType
import com.ixrevan.sns.core.data.model.LogParams

/**
 * Remote logs: each entry goes to the server's log endpoint.
 */
class LogRepository(private val api: ApiClient) {

    suspend fun sendLog(type: LogType, params: LogParams) {
        api.call<Unit>(
            "POST", "resources/sdk/logs", Unit::class.java,
            api.jsonBody(
                mapOf(
                    "type" to type.name,
                    "tag" to params.tag,
                    "group" to params.group,
                    "deviceId" to params.deviceId,
                    "message" to params.message,
                    "stackTrace" to params.stackTrace,
                )
            )
        )
    }
}
