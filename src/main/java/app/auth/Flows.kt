package app.auth

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.flow.FlowCollector
import model.AccessTokenResponse
import model.JobResponse
import request.AuthRequest
import state.UiState

// The identification server's calls. Each emits through AuthRepository: a ResponseEvent or an
// ErrorEvent, then CompletionEvent.

internal val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

@Suppress("UNCHECKED_CAST")
private fun FlowCollector<UiState>.asAny() = FlowCollector<Any> { emit(it as UiState) }

/** Authorize the client: the server answers 307 with Location ...?oauth2_id=. */
class AuthorizationFlow(private val clientId: String, private val responseHandler: AuthRepository) {
    suspend operator fun invoke(collector: FlowCollector<UiState>) {
        val response = responseHandler.client.get("api/v1/oauth2/authorize") {
            parameter("client_id", clientId)
            parameter("response_type", "code")
        }
        responseHandler.handleResponse(response) { responseHandler.handleForbidden(collector.asAny(), it) }
    }
}

/** Send the identification request with the photo: the server answers with a job id. */
class AuthenticationFlow(private val request: AuthRequest, private val responseHandler: AuthRepository) {
    suspend operator fun invoke(collector: FlowCollector<UiState>) {
        val response = responseHandler.client.post("api/v1/authentication/identify") {
            contentType(ContentType.Application.Json)
            setBody(gson.toJson(request))
        }
        responseHandler.handleResponse(response) { responseHandler.handleForbidden(collector.asAny(), it) }
        responseHandler.handleSuccess(response) {
            responseHandler.emitResponse(collector.asAny(), gson.fromJson(it.bodyAsText(), JobResponse::class.java), it)
        }
    }
}

/** Poll the job: 202 while it runs, then the access token with the comparison or the result note. */
class AuthFlowCollector(
    private val jobId: String,
    private val previous: AccessTokenResponse?,
    private val responseHandler: AuthRepository,
) : suspend (FlowCollector<UiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>) {
        val response = responseHandler.client.post("api/v1/authentication/jobs/$jobId")
        responseHandler.handleResponse(response) { responseHandler.handleForbidden(collector.asAny(), it) }
        responseHandler.handleSuccess(response) {
            val data = if (it.status == HttpStatusCode.Accepted) previous
            else gson.fromJson(it.bodyAsText(), AccessTokenResponse::class.java)
            responseHandler.emitResponse(collector.asAny(), data, it)
        }
    }
}

/** Exchange the access token for the identification code: a 307 with Location ...?code=. */
class ClientRegistrationFlow(
    private val responseHandler: AuthRepository,
    private val selfieToken: String,
    private val bearer: String,
) {
    suspend operator fun invoke(collector: FlowCollector<UiState>) {
        val response = responseHandler.client.get("api/v1/oauth2/authorize/code") {
            header("Authorization", bearer)
            if (selfieToken.isNotEmpty()) parameter("selfie_token", selfieToken)
        }
        responseHandler.handleResponse(response) { responseHandler.handleForbidden(collector.asAny(), it) }
    }
}

/** A failure of the authorize call. */
class ErrorCollector(private val responseHandler: AuthRepository) {
    suspend operator fun invoke(collector: FlowCollector<UiState>, throwable: Throwable) =
        responseHandler.handleException(collector.asAny(), throwable)
}

/** A failure of the identification request. */
class AuthFlowErrorHandler(private val responseHandler: AuthRepository) {
    suspend operator fun invoke(collector: FlowCollector<UiState>, throwable: Throwable) =
        responseHandler.handleException(collector.asAny(), throwable)
}

/** A failure while polling the job. */
class ErrorHandler(private val responseHandler: AuthRepository, private val previous: AccessTokenResponse?) :
    suspend (FlowCollector<UiState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>, throwable: Throwable) =
        responseHandler.handleException(collector.asAny(), throwable)
}

/** A failure of the code exchange. */
class ErrorRecoveryCollector(private val responseHandler: AuthRepository, private val throwable: Throwable) {
    suspend operator fun invoke(collector: FlowCollector<UiState>) =
        responseHandler.handleException(collector.asAny(), throwable)
}
