// Stand-in for the KYC server: a small HTTP server on 127.0.0.1 that holds applicants, their required documents, images, review, codes and logs in memory.
package kycserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger

class KycServer private constructor(private val http: HttpServer) {

    class HttpError(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val lock = Any()
    private val applicants = LinkedHashMap<String, JsonObject>()
    private val tokens = HashMap<String, String>()
    private val documents = HashMap<String, MutableList<JsonObject>>()
    private val revisions = HashMap<String, Int>()
    private val verifications = LinkedHashMap<String, JsonObject>()
    private val images = LinkedHashMap<Int, JsonObject>()
    private val questionnaires = HashMap<String, JsonObject>()
    private val submissions = JsonArray()
    private val logs = JsonArray()
    private val strings = HashMap<String, JsonObject>()
    private val configs = HashMap<String, JsonObject>()
    private val ids = AtomicInteger(1000)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun stop() = http.stop(0)

    // ---- set-up and inspection, for tests and the example -------------------------------------

    /** Adds an applicant reachable with [token], with one required document per type; those in [submitted] are sent already. */
    fun addApplicant(
        token: String, id: String, country: String, documentTypes: List<String>,
        submitted: Set<String> = emptySet(), lang: String = "en",
    ) = synchronized(lock) {
        applicants[id] = JsonObject().apply {
            addProperty("id", id)
            addProperty("country", country)
            addProperty("lang", lang)
            add("review", JsonObject().apply { addProperty("reviewStatus", "init") })
            add("idDocs", JsonArray())
        }
        tokens[token] = id
        documents[id] = documentTypes.mapTo(ArrayList()) { type ->
            JsonObject().apply {
                addProperty("type", type)
                add("result", JsonObject().apply { add("imageIds", JsonArray()) })
            }
        }
        submitted.forEach { submit(id, it) }
        touch(id)
    }

    /** Sets the applicant's review; a completed review gives every submitted document the same answer. */
    fun setReview(id: String, status: String, answer: String? = null, rejectType: String? = null, comment: String? = null) = synchronized(lock) {
        val applicant = applicants[id] ?: throw HttpError(404, "Unknown applicant")
        applicant.add("review", JsonObject().apply {
            addProperty("reviewStatus", status)
            if (answer != null) add("reviewResult", JsonObject().apply {
                addProperty("reviewAnswer", answer)
                rejectType?.let { addProperty("reviewRejectType", it) }
                comment?.let { addProperty("moderationComment", it) }
            })
        })
        if (answer != null) documents[id].orEmpty().filter { isSubmitted(it) }.forEach { doc ->
            result(doc).add("reviewResult", JsonObject().apply { addProperty("reviewAnswer", answer) })
        }
        touch(id)
    }

    /** Sets the standard and custom fields that the applicant's [type] document asks for in its data step. */
    fun setFields(id: String, type: String, fields: JsonArray, customFields: JsonArray = JsonArray()) = synchronized(lock) {
        val applicant = applicants[id] ?: throw HttpError(404, "Unknown applicant")
        val docSets = applicant["requiredIdDocs"]?.asJsonObject?.get("docSets")?.asJsonArray ?: JsonArray().also { sets ->
            applicant.add("requiredIdDocs", JsonObject().apply { add("docSets", sets) })
        }
        docSets.removeAll { it.asJsonObject["idDocSetType"].asString == type }
        docSets.add(JsonObject().apply {
            addProperty("idDocSetType", type)
            add("fields", fields)
            add("customFields", customFields)
        })
        touch(id)
    }

    fun setStrings(lang: String, values: Map<String, String>) = synchronized(lock) {
        strings[lang] = gson.toJsonTree(values).asJsonObject
    }

    /** Sets the config served for [flowName] (countries, phoneMasks, ...). */
    fun setConfig(flowName: String, config: JsonObject) = synchronized(lock) {
        configs[flowName] = config.deepCopy().apply { addProperty("flowName", flowName) }
    }

    /** Stores a questionnaire; with [applicantId] it becomes that applicant's questionnaire document. */
    fun addQuestionnaire(id: String, questionnaire: JsonObject, applicantId: String? = null) = synchronized(lock) {
        questionnaires[id] = questionnaire
        applicants[applicantId]?.let { applicant ->
            applicant["idDocs"].asJsonArray.add(JsonObject().apply { addProperty("idDocType", "QUESTIONNAIRE"); addProperty("id", id) })
            touch(applicantId!!)
        }
    }

    /** Everything the server holds, as JSON. */
    fun state(): JsonObject = synchronized(lock) {
        JsonObject().apply {
            add("applicants", gson.toJsonTree(applicants))
            add("documents", gson.toJsonTree(documents))
            add("images", gson.toJsonTree(images.values.map { it.deepCopy().apply { remove("content") } }))
            add("verifications", gson.toJsonTree(verifications.values))
            add("submissions", submissions.deepCopy())
            add("logs", logs.deepCopy())
        }
    }

    // ---- the API ------------------------------------------------------------------------------

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            200 to synchronized(lock) { route(exchange) }
        } catch (e: HttpError) {
            e.code to JsonObject().apply { addProperty("description", e.message); addProperty("errorCode", e.code) }
        } catch (e: Exception) {
            400 to JsonObject().apply { addProperty("description", e.toString()); addProperty("errorCode", 400) }
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): JsonElement {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val token = exchange.requestHeaders.getFirst("X-Access-Token")
        val own = tokens[token] ?: throw HttpError(401, "Unknown access token")
        val raw = exchange.requestBody.readBytes()
        val json by lazy { JsonParser.parseString(String(raw)).asJsonObject }
        if (path.size < 2 || path[0] != "resources") throw HttpError(404, "Not found")

        when (path[1]) {
            "sdk" -> return when (path.getOrNull(2)) {
                "config" -> configs[query["flowName"].orEmpty()] ?: JsonObject().apply {
                    addProperty("flowName", query["flowName"])
                    add("countries", JsonObject().apply { addProperty("UZB", "Uzbekistan"); addProperty("KAZ", "Kazakhstan") })
                }
                "strings" -> strings[query["lang"]] ?: JsonObject()
                "logs" -> json.also { it.addProperty("applicantId", own); logs.add(it) }
                else -> throw HttpError(404, "Not found")
            }
            "questionnaires" -> return questionnaires[path[2]] ?: throw HttpError(404, "Unknown questionnaire")
            "inspections" -> {
                // resources/inspections/{applicant}/resources/{imageId}
                val id = applicantOf(path[2], own)
                val imageId = path[4].toInt()
                val image = images[imageId]?.takeIf { it["applicantId"].asString == id } ?: throw HttpError(404, "Unknown image")
                images.remove(imageId)
                documents[id].orEmpty().forEach { doc -> result(doc)["imageIds"].asJsonArray.remove(JsonParser.parseString("$imageId")) }
                touch(id)
                return image.deepCopy().apply { remove("content") }
            }
        }
        val id = applicantOf(path[2], own)
        val applicant = applicants.getValue(id)
        return when (path.getOrNull(3)) {
            "one" -> applicant
            "revision" -> JsonObject().apply { addProperty("revision", revisions[id].toString()) }
            "review" -> applicant["review"]
            "requiredIdDocsStatus" -> JsonArray().apply { documents[id].orEmpty().forEach { add(it) } }
            "lang" -> applicant.apply { addProperty("lang", json["lang"].asString) }.also { touch(id) }
            "agreement" -> if (method == "GET") {
                JsonObject().apply { add("items", JsonArray().apply { add("gtc"); add("pp") }) }
            } else {
                applicant.apply { add("agreement", json.apply { addProperty("acceptedAt", System.currentTimeMillis().toString()) }) }.also { touch(id) }
            }
            "info" -> if (path.getOrNull(4) == "idDoc") upload(id, exchange, raw) else updateInfo(id, applicant, json)
            "verification" -> if (path.size == 4) requestCode(id, json) else confirmCode(id, path[4], json)
            "questionnaires" -> {
                submissions.add(json.deepCopy().apply { addProperty("applicantId", id) })
                println("kyc-server: questionnaire answers of $id: ${json["questionnaires"]}")
                submit(id, "QUESTIONNAIRE")
                val first = json["questionnaires"]?.asJsonArray?.firstOrNull()?.asJsonObject?.get("id")?.asString
                questionnaires[first] ?: json
            }
            "images" -> checkImage(id, path[4].toInt(), json)
            null -> updateApplicant(id, applicant, json)
            else -> throw HttpError(404, "Not found")
        }
    }

    /** "-" is the token's own applicant; any other id must be it too. */
    private fun applicantOf(segment: String, own: String): String = when (segment) {
        "-", own -> own
        else -> throw HttpError(if (applicants.containsKey(segment)) 403 else 404, "Not your applicant")
    }

    private fun updateInfo(id: String, applicant: JsonObject, json: JsonObject): JsonElement {
        val info = applicant["info"]?.asJsonObject ?: JsonObject().also { applicant.add("info", it) }
        json["fields"]?.asJsonObject?.entrySet()?.forEach { (key, value) -> info.add(key, value) }
        json["unset"]?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { info.remove(it.asString) }
        submit(id, "APPLICANT_DATA")
        return info
    }

    private fun updateApplicant(id: String, applicant: JsonObject, json: JsonObject): JsonElement {
        listOf("email", "phone").forEach { key -> json[key]?.takeIf { !it.isJsonNull }?.let { applicant.add(key, it) } }
        json["fields"]?.takeIf { it.isJsonArray }?.let { applicant.add("fields", it) }
        touch(id)
        return applicant
    }

    private fun upload(id: String, exchange: HttpExchange, raw: ByteArray): JsonElement {
        val parts = multipart(exchange.requestHeaders.getFirst("Content-Type"), raw)
        val metadata = JsonParser.parseString(String(parts["metadata"] ?: throw HttpError(400, "No metadata"))).asJsonObject
        val content = parts["content"] ?: throw HttpError(400, "No content")
        val imageId = ids.incrementAndGet()
        val type = metadata["idDocSetType"]?.takeIf { !it.isJsonNull }?.asString
            ?: metadata["idDocType"]?.takeIf { !it.isJsonNull }?.asString ?: throw HttpError(400, "No document type")
        val headers = JsonObject()
        exchange.requestHeaders.filterKeys { it.startsWith("X-", ignoreCase = true) && !it.equals("X-Access-Token", true) }
            .forEach { (name, values) -> headers.addProperty(name, URLDecoder.decode(values.first(), "UTF-8")) }
        images[imageId] = metadata.deepCopy().apply {
            addProperty("imageId", imageId)
            addProperty("applicantId", id)
            addProperty("size", content.size)
            add("headers", headers)
        }
        val doc = submit(id, type)
        result(doc)["imageIds"].asJsonArray.add(imageId)
        (applicants.getValue(id)["idDocs"].asJsonArray).add(JsonObject().apply {
            addProperty("idDocType", type); addProperty("idDocSetType", type); addProperty("id", "$imageId")
        })
        return metadata.apply { addProperty("imageId", "$imageId") }
    }

    private fun requestCode(id: String, json: JsonObject): JsonElement {
        val verificationId = "v" + ids.incrementAndGet()
        val code = (100000 + (Math.random() * 900000).toInt()).toString()
        verifications[verificationId] = json.deepCopy().apply {
            addProperty("id", verificationId)
            addProperty("applicantId", id)
            addProperty("code", code)
            addProperty("status", "created")
        }
        // The stand-in's way of sending the code: it prints it, as a mail or SMS gateway would deliver it.
        println("kyc-server: code $code sent to ${json["identifier"]?.asString}")
        return response(verificationId)
    }

    private fun confirmCode(id: String, verificationId: String, json: JsonObject): JsonElement {
        val verification = verifications[verificationId]?.takeIf { it["applicantId"].asString == id }
            ?: throw HttpError(404, "Unknown verification")
        if (verification["code"].asString != json["code"]?.asString) throw HttpError(400, "Wrong code")
        verification.addProperty("status", "verified")
        val identifierType = verification["identifierType"].asString
        applicants.getValue(id).add(identifierType, verification["identifier"])
        submit(id, if (identifierType == "email") "EMAIL_VERIFICATION" else "PHONE_VERIFICATION")
        return response(verificationId)
    }

    private fun response(verificationId: String) = verifications.getValue(verificationId).deepCopy().apply {
        remove("code")
        remove("applicantId")
        addProperty("verificationCodeLength", 6)
        addProperty("timeToResendInSec", 60)
    }

    private fun checkImage(id: String, imageId: Int, json: JsonObject): JsonElement {
        images[imageId]?.takeIf { it["applicantId"].asString == id } ?: throw HttpError(404, "Unknown image")
        return JsonObject().apply {
            addProperty("imageId", "$imageId")
            add("fields", JsonObject().apply { json["data"]?.asJsonArray?.forEachIndexed { i, v -> add("field$i", v) } })
            add("errors", JsonArray())
        }
    }

    /** Marks the applicant's document of that type submitted (added if it was not required). */
    private fun submit(id: String, type: String): JsonObject {
        val list = documents.getOrPut(id) { ArrayList() }
        val doc = list.firstOrNull { it["type"].asString == type } ?: JsonObject().apply {
            addProperty("type", type)
            add("result", JsonObject().apply { add("imageIds", JsonArray()) })
            list.add(this)
        }
        result(doc).addProperty("submitted", true)
        touch(id)
        return doc
    }

    private fun result(doc: JsonObject) = doc["result"].asJsonObject

    private fun isSubmitted(doc: JsonObject) =
        result(doc)["submitted"]?.asBoolean == true || result(doc)["imageIds"].asJsonArray.size() > 0

    private fun touch(id: String) {
        revisions[id] = (revisions[id] ?: 0) + 1
    }

    /** The parts of a multipart/form-data body by name. */
    private fun multipart(contentType: String?, body: ByteArray): Map<String, ByteArray> {
        val boundary = ("--" + (contentType?.substringAfter("boundary=", "") ?: "")).toByteArray()
        if (boundary.size <= 2) throw HttpError(400, "Not multipart")
        val parts = HashMap<String, ByteArray>()
        var start = indexOf(body, boundary, 0)
        while (start >= 0) {
            val headerStart = start + boundary.size + 2
            val next = indexOf(body, boundary, headerStart)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            val headers = String(body, headerStart, headerEnd - headerStart)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (name != null) parts[name] = body.copyOfRange(headerEnd + 4, next - 2)
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    companion object {
        /** Starts a server on 127.0.0.1 at [port] (0 picks a free one). */
        fun start(port: Int = 0): KycServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = KycServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}
