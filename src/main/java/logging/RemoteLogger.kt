package logging

import app.data.log.LogRepository
import app.model.LogType
import com.ixrevan.sns.core.data.model.LogParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import settings.SettingsRepository

/**
 * The KIBANA target's sink: each line goes to the server's log endpoint through LogRepository.
 */
class RemoteLogger(
    private val logRepository: LogRepository,
    private val settings: SettingsRepository,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : Logger {

    override fun error(tag: String, message: String, throwable: Throwable?) = send(LogType.Error, tag, message, throwable)

    override fun debug(tag: String, message: String, throwable: Throwable?) = send(LogType.Info, tag, message, throwable)

    override fun info(tag: String, message: String, throwable: Throwable?) = send(LogType.Info, tag, message, throwable)

    private fun send(type: LogType, tag: String, message: String, throwable: Throwable?) {
        scope.launch {
            runCatching {
                logRepository.sendLog(
                    type,
                    LogParams(tag, tag, settings.deviceId, message, throwable?.stackTraceToString().orEmpty()),
                )
            }
        }
    }
}
