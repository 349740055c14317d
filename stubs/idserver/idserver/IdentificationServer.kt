// Stand-in for the identification server (not in the tree): authorize, identify, job polling and code, on 127.0.0.1.
package idserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.math.sqrt

/**
 * Knows clients (id and hash) and people (passport or PINFL, birth date, reference photo). An
 * identification compares the submitted photo with the person's reference photo: both reduced to
 * 32x32 grey, comparison = their correlation. The job answers 202 once, then the result.
 */
class IdentificationServer(port: Int = 0) {
    class Person(val passport: String?, val pinfl: String?, val birthDate: String, val photo: ByteArray)

    private class Job(val comparison: Double, val threshold: Double, var polls: Int = 0)

    private val clients = ConcurrentHashMap<String, String>()
    private val people = mutableListOf<Person>()
    private val jobs = ConcurrentHashMap<String, Job>()
    private val tokens = ConcurrentHashMap<String, Double>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                send(exchange, 500, """{"error": "${e.message}"}""")
            }
        }
        server.start()
    }

    fun addClient(clientId: String, hash: String) = apply { clients[clientId] = hash }

    /** birthDate as yyyy-mm-dd. */
    fun addPerson(passport: String?, pinfl: String?, birthDate: String, photo: ByteArray) =
        apply { synchronized(people) { people += Person(passport?.uppercase(), pinfl, birthDate, photo) } }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        when {
            path == "/api/v1/oauth2/authorize" -> {
                val clientId = query["client_id"].orEmpty()
                val hash = exchange.requestHeaders.getFirst("X-Client-Hash")
                if (clients[clientId] == null || clients[clientId] != hash) {
                    send(exchange, 401, """{"error": "Unknown client"}""")
                } else {
                    redirect(exchange, "/api/v1/oauth2/callback?oauth2_id=${UUID.randomUUID()}")
                }
            }
            path == "/api/v1/authentication/identify" && exchange.requestMethod == "POST" -> identify(exchange)
            path.startsWith("/api/v1/authentication/jobs/") -> poll(exchange, path.substringAfterLast('/'))
            path == "/api/v1/oauth2/authorize/code" -> {
                val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().substringAfter("Bearer ", "")
                if (tokens.remove(token) == null) send(exchange, 401, """{"error": "Invalid token"}""")
                else redirect(exchange, "/api/v1/oauth2/callback?code=${UUID.randomUUID().toString().replace("-", "")}")
            }
            else -> send(exchange, 404, """{"error": "Not found"}""")
        }
    }

    private fun identify(exchange: HttpExchange) {
        val body = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
        val pinfl = body.text("pinfl") ?: body.text("personal_code")
        val passport = body.text("pass_data")?.uppercase()
        val birthDate = body.text("birth_date")
        val person = synchronized(people) {
            people.firstOrNull { (pinfl != null && it.pinfl == pinfl) || (passport != null && it.passport == passport && it.birthDate == birthDate) }
        }
        if (person == null) {
            send(exchange, 400, """{"detail": [{"msg": "Person not found"}]}""")
            return
        }
        val photo = body.getAsJsonObject("document")?.text("photo").orEmpty().substringAfter("base64,")
        val submitted = ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(photo)))
        if (submitted == null) {
            send(exchange, 400, """{"error": "Photo is not an image"}""")
            return
        }
        val comparison = compare(grey(ImageIO.read(ByteArrayInputStream(person.photo))), grey(submitted))
        val id = UUID.randomUUID().toString()
        jobs[id] = Job(comparison, body.get("threshold")?.asDouble ?: 0.5)
        send(exchange, 200, """{"job_id": "$id"}""")
    }

    private fun poll(exchange: HttpExchange, id: String) {
        val job = jobs[id] ?: return send(exchange, 404, """{"error": "Job not found"}""")
        if (job.polls++ == 0) return send(exchange, 202, "")
        jobs.remove(id)
        if (job.comparison >= job.threshold) {
            val token = UUID.randomUUID().toString()
            tokens[token] = job.comparison
            send(exchange, 200, """{"access_token": "$token", "token_type": "Bearer", "comparison": ${job.comparison}}""")
        } else {
            send(exchange, 200, """{"comparison": ${job.comparison}, "result_note": "Face does not match the document photo", "result_code": 3}""")
        }
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }

    private fun grey(image: BufferedImage): IntArray = IntArray(32 * 32) { i ->
        val rgb = image.getRGB((i % 32) * image.width / 32, (i / 32) * image.height / 32)
        (299 * (rgb shr 16 and 255) + 587 * (rgb shr 8 and 255) + 114 * (rgb and 255)) / 1000
    }

    /** Correlation of the two grey images, 0 when they are unrelated. */
    private fun compare(a: IntArray, b: IntArray): Double {
        val ma = a.average()
        val mb = b.average()
        var ab = 0.0; var aa = 0.0; var bb = 0.0
        for (i in a.indices) {
            ab += (a[i] - ma) * (b[i] - mb); aa += (a[i] - ma) * (a[i] - ma); bb += (b[i] - mb) * (b[i] - mb)
        }
        return if (aa == 0.0 || bb == 0.0) 0.0 else maxOf(0.0, ab / sqrt(aa * bb))
    }

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.add("Location", location)
        send(exchange, 307, "")
    }

    private fun send(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }
}

/**
 * Runs the server on its own: --port N, --client ID:HASH (repeatable),
 * --person PASSPORT,PINFL,YYYY-MM-DD,PHOTO_FILE (repeatable; either id may be empty).
 */
fun main(args: Array<String>) {
    val options = args.toList().chunked(2).map { it[0] to it.getOrElse(1) { "" } }
    val server = IdentificationServer(options.lastOrNull { it.first == "--port" }?.second?.toInt() ?: 8089)
    options.filter { it.first == "--client" }.forEach { server.addClient(it.second.substringBefore(':'), it.second.substringAfter(':')) }
    options.filter { it.first == "--person" }.forEach {
        val (passport, pinfl, birthDate, photo) = it.second.split(',')
        server.addPerson(passport.ifEmpty { null }, pinfl.ifEmpty { null }, birthDate, java.io.File(photo).readBytes())
    }
    println("identification server at ${server.url}")
}
