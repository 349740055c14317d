package app.auth

import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header

/** The identification server; a run or test sets it (system property identification.server.url). */
var serverUrl: String = System.getProperty("identification.server.url", "http://localhost:8089/")

/** The SDK's HTTP client: redirects are answers here (they carry oauth2_id and code), not followed. */
fun ClientFactory(): HttpClient = HttpClient(OkHttp) {
    followRedirects = false
    expectSuccess = false
    install(HttpTimeout) {
        requestTimeoutMillis = 60_000
        connectTimeoutMillis = 30_000
    }
    defaultRequest {
        url(serverUrl)
        header("X-Client-Hash", AppConfig.clientHash)
        header("X-Client-Hash-Id", AppConfig.clientHashId)
    }
}
