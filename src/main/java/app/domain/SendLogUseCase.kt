package app.domain

import repository.CommonRepository
import app.data.log.LogRepository
import settings.SettingsRepository
import usecase.BaseUseCase
import either.Either
import app.model.LogType
import services.ServiceLocator
import com.ixrevan.sns.core.data.model.LogParams

import java.io.PrintWriter
import java.io.StringWriter

class SendLogUseCase(
    commonRepository: CommonRepository,
    private val logRepository: LogRepository,
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<SendLogUseCase.Params, Any, Exception>(commonRepository) {

    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository,
        logRepository = serviceLocator.logRepository,
        settingsRepository = serviceLocator.settingsRepository,
    )

    class Params(
        val type: LogType,
        val throwable: Throwable,
        val message: String? = null
    )

    /**
     * Sends a log event with the details of the exception thrown.
     *
     * @param params The parameters containing the log type, throwable, and an optional message.
     * @return An [Either] containing exception if occurred or else an empty [Either.Right].
     */
    override suspend fun run(params: Params): Either<Exception, Any> {
        return try {

            val deviceId = settingsRepository.deviceId
            val stackTrace = params.throwable.stackTrace
            // The optional message goes first on its own line. For example, "upload" and "timeout"
            // give "upload\ntimeout". A null throwable message is appended as the text "null".
            val message = (if (params.message.isNullOrEmpty()) "" else "${params.message}\n") +
                params.throwable.message

            val e = StringWriter()
            params.throwable.printStackTrace(PrintWriter(e))
            // Uses the third stack frame for the location. With fewer than three frames this
            // throws, and the catch below returns it as a Left.
            val origin = stackTrace[2].lineNumber.toString()
            val filename = stackTrace[2].fileName
            val logParams = LogParams(
                tag = "$filename:$origin",
                group = filename,
                deviceId = deviceId,
                message = message,
                stackTrace = e.toString(),
            )
            logRepository.sendLog(params.type, logParams)
            // The success value is an empty placeholder.
            Either.Right(Any())
        } catch (e: Exception) {
            Either.Left(e)
        }
    }
}
