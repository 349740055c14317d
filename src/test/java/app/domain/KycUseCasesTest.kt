package app.domain

import app.applicant.ApiClient
import app.logging.LogManager
import app.logging.LogTarget
import app.model.LogType
import com.google.gson.JsonObject
import com.ixrevan.nfc.NfcLogger
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.Authenticator
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kycserver.KycServer
import logging.RemoteLogger
import okhttp3.Credentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import services.AppServices
import services.ServiceLocator
import usecase.DeleteDocumentImagesUseCase
import usecase.GetRequiredDocumentsUseCase
import usecase.VideoSelfieUploadUseCase

@RunWith(RobolectricTestRunner::class)
class KycUseCasesTest {
    private val server = KycServer.start().apply { addApplicant("t1", "a1", "UZB", listOf("IDENTITY", "SELFIE")) }
    private val locator = ServiceLocator(RuntimeEnvironment.getApplication(), SNSSession("t1", "basic", Locale.ENGLISH), server.baseUrl)
        .also { AppServices.serviceLocator = it }

    @After
    fun stop() = server.stop()

    private fun logs() = server.state()["logs"].asJsonArray.map { it.asJsonObject }

    private fun waitForLogs(count: Int) {
        val end = System.currentTimeMillis() + 5_000
        while (logs().size < count && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun remoteLogReachesTheServer() = runBlocking {
        val result = SendLogUseCase(locator).run(SendLogUseCase.Params(LogType.Error, IllegalStateException("boom"), "upload"))
        assertTrue(result.isRight)
        val log = logs().single()
        assertEquals("Error", log["type"].asString)
        assertEquals("upload\nboom", log["message"].asString)
        assertTrue(log["stackTrace"].asString.contains("IllegalStateException"))
    }

    @Test
    fun videoSelfieUploadCarriesItsPhraseAndDeleteRemovesIt() = runBlocking {
        val file = File.createTempFile("selfie", ".mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val selfie = Document(DocumentType("SELFIE"))
        val uploaded = VideoSelfieUploadUseCase(locator).run(VideoSelfieUploadUseCase.VideoSelfieUploadParams(selfie, file, "Salom, 42 ё"))
        val image = server.state()["images"].asJsonArray.single().asJsonObject
        assertEquals(64, image["size"].asInt)
        assertEquals("Salom, 42 ё", image["headers"].asJsonObject.entrySet().single { it.key.equals("X-Video-Selfie-Phrase", true) }.value.asString)
        val documents = (GetRequiredDocumentsUseCase(locator).run(GetRequiredDocumentsUseCase.Params(force = true)) as either.Either.Right).value
        assertEquals(listOf(false, true), documents.map { it.isSubmitted })

        val imageId = (uploaded as either.Either.Right).value.single().imageId!!
        val deleted = DeleteDocumentImagesUseCase(locator.settingsRepository, locator.commonRepository, locator.applicantRepository)(listOf(imageId))
        assertEquals(listOf(imageId), deleted.getOrThrow())
        assertEquals(0, server.state()["images"].asJsonArray.size())
    }

    @Test
    fun batchFlushedToKibanaArrivesAtTheServer() {
        LogManager.reset()
        LogManager.registerLogger(LogTarget.KIBANA, RemoteLogger(locator.logRepository, locator.settingsRepository))
        NfcLogger.logError("Chip", "tag was lost")
        NfcLogger.logError("Chip", "retrying")
        assertEquals(0, logs().size)
        NfcLogger.enableKibanaLogging()
        waitForLogs(1)
        val message = logs().single()["message"].asString
        assertTrue(message, message.contains("D/Chip: tag was lost\n") && message.contains("D/Chip: retrying"))
    }

    @Test
    fun countriesComeFromTheConfigWithTheApplicantsCountry() = runBlocking {
        val data = CountriesUseCase(locator.commonRepository, locator.settingsRepository).run().getOrThrow()
        assertEquals("Uzbekistan", data.countries!!["UZB"])
        assertEquals("UZB", data.currentCountryCode)
    }

    @Test
    fun stringsAreThoseOfTheLanguageAsked() = runBlocking {
        server.setStrings("en", mapOf("sns_action_button" to "Continue"))
        server.setStrings("ru", mapOf("sns_action_button" to "Продолжить"))
        assertEquals("Continue", locator.commonRepository.getStringResources("en")["sns_action_button"])
        assertEquals("Продолжить", locator.commonRepository.getStringResources("ru")["sns_action_button"])
    }

    @Test
    fun proxyChallengeIsAnsweredWithTheSystemCredentials() {
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val authorized = exchange.requestHeaders.getFirst("Proxy-Authorization") == Credentials.basic("kyc", "secret")
                if (!authorized) exchange.responseHeaders.add("Proxy-Authenticate", "Basic realm=\"proxy\"")
                val body = """{"revision":"7"}""".toByteArray()
                exchange.sendResponseHeaders(if (authorized) 200 else 407, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val defaultSelector = ProxySelector.getDefault()
        try {
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, proxy.address))
                override fun connectFailed(uri: URI, sa: SocketAddress, e: java.io.IOException) = Unit
            })
            Authenticator.setDefault(object : Authenticator() {
                override fun getPasswordAuthentication() = PasswordAuthentication("kyc", "secret".toCharArray())
            })
            val answer = runBlocking {
                ApiClient(locator.settingsRepository, locator.gson).call<JsonObject>("GET", "resources/applicants/-/revision", JsonObject::class.java)
            }
            assertEquals("7", answer["revision"].asString)
        } finally {
            ProxySelector.setDefault(defaultSelector)
            Authenticator.setDefault(null)
            proxy.stop(0)
        }
    }
}
