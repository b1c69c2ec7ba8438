// Stand-in for the app's own REST servers (the sales/beneficiary API behind api/sales/*, the
// Friday search API of app/friday/FridayApi, the carts, the suggestions and nonce APIs and the
// Torlero CMS): one small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps
// its state in memory, seeded from seed.json, and answers each call from that state.
// Start: `val base = StubServer().start()` (a free port; `start(8080)` for a fixed one), then point
// the app at it with System.setProperty("com.norvino.beneficiary.api.baseUrl", base); `stop()` ends
// it. From the command line: the main below, with an optional port argument.
package com.norvino.stubserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer(seedJson: String = StubState.loadSeedText()) : AutoCloseable {

    val state = StubState(seedJson)
    private val routes: List<Route> = BeneficiaryRoutes(state).routes() +
        CatalogRoutes(state).routes() +
        SalesRoutes(state).routes() +
        FridayRoutes(state).routes() +
        CmsRoutes(state).routes()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /**
     * Starts on [port] of 127.0.0.1 (0: a free one) and returns the base URL every path is relative
     * to, "http://127.0.0.1:<port>/v1/"; the paths are also answered without the "v1/".
     */
    @Synchronized
    @JvmOverloads
    fun start(port: Int = 0): String {
        if (server == null) {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            http.createContext("/") { handle(it) }
            http.executor = pool
            http.start()
            server = http
            executor = pool
            state.baseUrl = "http://127.0.0.1:${http.address.port}/v1/"
        }
        return state.baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    override fun close() = stop()

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call.from(exchange, state)
            val found = routes.firstNotNullOfOrNull { route -> route.match(call.method, call.path)?.let { route to it } }
            if (found == null) {
                Reply.error(404, "not_found", "No endpoint for ${call.method} /${call.path.joinToString("/")}")
            } else {
                call.params = found.second
                synchronized(state) { found.first.handler(call) }
            }
        } catch (e: ApiError) {
            Reply.error(e.status, e.code, e.message ?: e.code)
        } catch (e: Exception) {
            Reply.error(500, "server_error", e.toString())
        }
        val bytes = reply.body?.let {
            it as? ByteArray ?: (if (it is String && reply.contentType != JSON_TYPE) it else Json.write(it)).toByteArray(Charsets.UTF_8)
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        if (bytes == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    companion object {
        const val JSON_TYPE = "application/json; charset=utf-8"

        /** Starts a server from the command line (port argument optional) and prints its base URL; runs until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val base = StubServer().start(args.firstOrNull()?.toInt() ?: 0)
            println(base)
            Thread.currentThread().join()
        }
    }
}

/** A failed call: answered with [status] and an error body {code, message}. */
class ApiError(val status: Int, val code: String, message: String) : RuntimeException(message)

class Reply(val status: Int, val body: Any? = null, val contentType: String = StubServer.JSON_TYPE) {
    companion object {
        fun ok(body: Any?) = Reply(200, body)
        fun created(body: Any?) = Reply(201, body)
        fun noContent() = Reply(204)
        fun error(status: Int, code: String, message: String) = Reply(status, obj("code" to code, "message" to message))
    }
}

/** One endpoint: [method] and a path pattern like "voucher/{code}/product" (relative to /v1/); a last part "{name*}" takes the rest of the path. */
class Route(val method: String, pattern: String, val handler: (Call) -> Reply) {
    private val parts = pattern.trim('/').split('/')

    private val rest = parts.last().endsWith("*}")

    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || (if (rest) path.size < parts.size else path.size != parts.size)) return null
        val params = HashMap<String, String>()
        parts.forEachIndexed { i, part ->
            if (rest && i == parts.size - 1) params[part.substring(1, part.length - 2)] = path.drop(i).joinToString("/")
            else if (part.startsWith("{") && part.endsWith("}")) params[part.substring(1, part.length - 1)] = path[i]
            else if (part != path[i]) return null
        }
        return params
    }
}

/** The request as the routes see it: method, path segments, query, headers, JSON body. */
class Call(
    val method: String,
    val path: List<String>,
    private val query: Map<String, List<String>>,
    private val headers: Map<String, String>,
    private val rawBody: String,
    private val state: StubState,
) {
    var params: Map<String, String> = emptyMap()

    fun param(name: String): String = params.getValue(name)
    fun query(name: String): String? = query[name]?.firstOrNull()
    fun queryAll(name: String): List<String> = query[name].orEmpty().flatMap { it.split(',') }.filter { it.isNotEmpty() }
    fun queryNames(): Set<String> = query.keys
    fun queryInt(name: String, default: Int): Int =
        query(name)?.let { it.toIntOrNull() ?: throw ApiError(400, "bad_request", "$name must be a number") } ?: default
    fun header(name: String): String? = headers[name.lowercase()]

    /** The JSON object sent as body; 400 when there is none or it is not an object. */
    fun body(): Map<String, Any?> {
        val parsed = try { Json.parse(rawBody) } catch (e: Exception) { null }
        @Suppress("UNCHECKED_CAST")
        return parsed as? Map<String, Any?> ?: throw ApiError(400, "bad_request", "A JSON object body is required")
    }

    /** The account of the bearer token sent in Authorization; 401 without a known token. */
    fun account(): Account = accountOrNull() ?: throw ApiError(401, "unauthorized", "A valid sign-in token is required")

    fun accountOrNull(): Account? {
        val token = header("Authorization")?.removePrefix("Bearer")?.trim() ?: return null
        return state.tokens[token]?.let { state.accounts[it] }
    }

    companion object {
        fun from(exchange: HttpExchange, state: StubState): Call {
            val uri = exchange.requestURI
            var segments = (uri.rawPath ?: "").split('/').filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it, "UTF-8") }
            if (segments.firstOrNull() == "v1") segments = segments.drop(1)
            val query = LinkedHashMap<String, MutableList<String>>()
            uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
                val name = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                val value = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
                query.getOrPut(name) { ArrayList() }.add(value)
            }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            return Call(exchange.requestMethod.uppercase(), segments, query, headers, body, state)
        }
    }
}

/** Plain JSON through Moshi's untyped adapter: objects are maps, arrays lists, whole numbers Long. */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun parse(text: String): Any? = normalize(adapter.fromJson(text))

    fun write(value: Any?): String = adapter.toJson(value)

    private fun normalize(value: Any?): Any? = when (value) {
        is Double -> if (value == Math.floor(value) && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to normalize(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
        else -> value
    }
}

/** A JSON object of the given pairs; null values are left out. */
fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> =
    pairs.filter { it.second != null }.toMap(LinkedHashMap())

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.sub(key: String): Map<String, Any?>? = this[key] as? Map<String, Any?>

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.subs(key: String): List<Map<String, Any?>> = (this[key] as? List<*>)?.filterIsInstance<Map<String, Any?>>().orEmpty()

fun Map<String, Any?>.str(key: String): String? = this[key]?.let { if (it is Double || it is Long) Json.write(it) else it.toString() }

fun Map<String, Any?>.strs(key: String): List<String> = (this[key] as? List<*>)?.map { it.toString() }.orEmpty()

fun Map<String, Any?>.num(key: String): Double? = when (val v = this[key]) {
    is Number -> v.toDouble()
    is String -> v.toDoubleOrNull()
    else -> null
}

fun Map<String, Any?>.long(key: String): Long? = num(key)?.toLong()

fun Map<String, Any?>.bool(key: String): Boolean? = this[key] as? Boolean

fun Map<String, Any?>.need(key: String): String =
    str(key)?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "bad_request", "$key is required")

/** The great-circle distance in km between two points given in degrees (haversine). */
fun greatCircleKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}
