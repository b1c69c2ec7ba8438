/*
 * Turns an ApiRequest into an OkHttp call and its reply into an ApiResponse subtype. request
 * builds the call with buildRequest: beforeSend first adds the stored bearer token, missing
 * Content-Type and Accept headers default to JSON, and requestBody encodes the body by media type.
 * The blocking execute result then goes to readResponse, and generated clients unwrap it with
 * successBody. BearerTokenStore and defaultClient are process-wide state shared by every client.
 */
package zj

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import java.io.File
import java.net.URLConnection
import java.util.Locale
import kotlinx.serialization.encodeToString
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import serialization.Serializer

/**
 * Base of the generated API clients: sends an [ApiRequest] against [baseUrl] with [client] and
 * reads the answer into an [ApiResponse]. Bodies are JSON through [Serializer.json].
 */
open class ApiClient(val baseUrl: String, val client: OkHttpClient = defaultClient) {

    /**
     * The constants are the header names and the media types that requestBody and request
     * recognise. defaultClient is read when an ApiClient is constructed, so clients made before it
     * is replaced keep the earlier client.
     */
    companion object {
        const val ContentType = "Content-Type"
        const val Accept = "Accept"
        const val Authorization = "Authorization"
        const val JsonMediaType = "application/json"
        const val FormDataMediaType = "multipart/form-data"
        const val FormUrlEncMediaType = "application/x-www-form-urlencoded"
        const val XmlMediaType = "application/xml"

        /**
         * The OkHttp client the API clients use when none is given; [ApiClientBuilder.build]
         * replaces it with the client carrying the app's interceptors.
         */
        @Volatile
        @JvmStatic
        var defaultClient: OkHttpClient = OkHttpClient()

        /**
         * Called with the live request before it is turned into an OkHttp request: adds the
         * stored bearer token as the Authorization header when one is set and the request has none.
         */
        @JvmStatic
        fun beforeSend(apiClient: ApiClient, request: ApiRequest<*>) {
            // The token is copied as the whole header value. An empty token, or an Authorization
            // header the caller already set, leaves the request unchanged.
            val token = BearerTokenStore.token
            if (token.isNotEmpty() && request.headers[Authorization].isNullOrEmpty()) {
                // This writes into the request's own header map, so the token stays on the
                // ApiRequest after the call.
                request.headers[Authorization] = token
            }
        }
    }

    /** Holds the Authorization header value ("Bearer ...") sent with every request; empty = none. */
    object BearerTokenStore {
        /**
         * Volatile, so a token set on one thread is seen by requests built on another.
         */
        @Volatile
        var token: String = ""
            private set

        /**
         * Has the same effect as the private setter and is exposed as a static method for Java
         * callers.
         */
        @JvmStatic
        fun setToken(token: String) {
            this.token = token
        }
    }

    /** The OkHttp client this API sends its calls with. */
    fun httpClient(): OkHttpClient = client

    /**
     * The type is guessed from the file name alone; an unrecognised name falls back to
     * application/octet-stream.
     */
    protected fun guessContentTypeFromFile(file: File): String {
        val contentType = URLConnection.guessContentTypeFromName(file.name)
        return contentType ?: "application/octet-stream"
    }

    /** Renders a query, form or multipart value as text; collections are joined with commas. */
    protected fun parameterToString(value: Any?): String = when (value) {
        // Null becomes an empty string and nested collections are flattened: listOf(1, listOf(2,
        // 3)) gives "1,2,3".
        null -> ""
        is Array<*> -> value.joinToString(",") { parameterToString(it) }
        is Iterable<*> -> value.joinToString(",") { parameterToString(it) }
        else -> value.toString()
    }

    /** Creates a temporary file to receive a response body that is a file download. */
    protected fun Response.receiveFile(): File {
        // The name comes from Content-Disposition: attachment; filename="report.pdf" gives the
        // prefix "report" and the suffix ".pdf". Without that header the prefix is "download".
        val disposition = header("Content-Disposition")
        val fileName = disposition
            ?.let { Regex("filename=['\"]?([^'\"\\s]+)['\"]?").find(it)?.groupValues?.get(1) }
        val prefix = fileName?.substringBeforeLast('.') ?: "download"
        // A name without an extension gives a null suffix, for which createTempFile uses ".tmp".
        val suffix = fileName?.substringAfterLast('.', "")?.let { if (it.isEmpty()) null else ".$it" }
        // createTempFile rejects prefixes shorter than three characters, so "ab.txt" becomes the
        // prefix "download-ab".
        val file = File.createTempFile(if (prefix.length < 3) "download-$prefix" else prefix, suffix)
        // The file is created empty and deleted when the JVM exits; the body is not written to it
        // here.
        file.deleteOnExit()
        return file
    }

    /**
     * Picks the encoding from mediaType. encodedJson is invoked only for a non-null JSON body, so
     * no other body is serialised.
     */
    @PublishedApi
    internal fun requestBody(body: Any?, mediaType: String, encodedJson: () -> String): RequestBody =
        when {
            // Checked first, so a File body is streamed as it is under whatever media type the
            // request has.
            body is File -> body.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == FormDataMediaType -> MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    // Multipart and form bodies must be maps; any other body fails the cast with
                    // ClassCastException.
                    @Suppress("UNCHECKED_CAST")
                    (body as Map<String, Any?>).forEach { (key, value) ->
                        if (value is File) {
                            // A File value becomes a file part that carries its file name and a
                            // type from guessContentTypeFromFile.
                            val partHeaders = Headers.headersOf(
                                "Content-Disposition",
                                "form-data; name=\"$key\"; filename=\"${value.name}\""
                            )
                            addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                        } else {
                            // Any other value becomes a text part, rendered by parameterToString,
                            // with no media type.
                            val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                            addPart(partHeaders, parameterToString(value).toRequestBody(null))
                        }
                    }
                }.build()
            // FormBody URL-encodes each entry as key=value; list values are first joined with
            // commas.
            mediaType == FormUrlEncMediaType -> FormBody.Builder().apply {
                @Suppress("UNCHECKED_CAST")
                (body as Map<String, Any?>).forEach { (key, value) -> add(key, parameterToString(value)) }
            }.build()
            // A null JSON body sends zero bytes with no media type, not the JSON text null.
            mediaType == JsonMediaType ->
                if (body == null) ByteArray(0).toRequestBody(null) else encodedJson().toRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == XmlMediaType -> throw UnsupportedOperationException("xml not currently supported.")
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
        }

    /** Builds the OkHttp request for [requestConfig], tagged with the config. */
    @PublishedApi
    internal fun buildRequest(requestConfig: ApiRequest<*>, encodedJson: () -> String): Request {
        // The base URL is parsed on every call; a URL OkHttp cannot parse ends the call with
        // IllegalStateException.
        var httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // Has to run before the headers are read below, so any Authorization header it adds is
        // sent.
        beforeSend(this, requestConfig)
        // A blank path (a client whose base path is the whole URL) still sends its query.
        val urlBuilder = httpUrl.newBuilder()
        if (requestConfig.path.isNotBlank()) urlBuilder.addPathSegments(requestConfig.path.trimStart('/'))
        // A parameter with several values is repeated: tag with [a, b] gives ?tag=a&tag=b.
        requestConfig.query.forEach { (name, values) ->
            values.forEach { urlBuilder.addQueryParameter(name, it) }
        }
        httpUrl = urlBuilder.build()
        val headers = requestConfig.headers
        // The JSON defaults are written back into the request's header map.
        if (headers[ContentType].isNullOrEmpty()) headers[ContentType] = JsonMediaType
        if (headers[Accept].isNullOrEmpty()) headers[Accept] = JsonMediaType
        // Parameters and case are dropped before matching: "Application/JSON; charset=utf-8"
        // becomes "application/json".
        val contentType = headers.getValue(ContentType).substringBefore(";").lowercase(Locale.getDefault())
        val body = requestConfig.body
        // GET, HEAD and OPTIONS never get a body, so requestBody is not called for them and an
        // unsupported body cannot make them fail.
        val builder = when (requestConfig.method) {
            HttpMethod.DELETE -> Request.Builder().url(httpUrl).delete(requestBody(body, contentType, encodedJson))
            HttpMethod.GET -> Request.Builder().url(httpUrl)
            HttpMethod.HEAD -> Request.Builder().url(httpUrl).head()
            HttpMethod.PATCH -> Request.Builder().url(httpUrl).patch(requestBody(body, contentType, encodedJson))
            HttpMethod.PUT -> Request.Builder().url(httpUrl).put(requestBody(body, contentType, encodedJson))
            HttpMethod.POST -> Request.Builder().url(httpUrl).post(requestBody(body, contentType, encodedJson))
            HttpMethod.OPTIONS -> Request.Builder().url(httpUrl).method("OPTIONS", null)
        }
        // Every header is added as given, defaults included, even Content-Type on requests without
        // a body.
        headers.forEach { (name, value) -> builder.addHeader(name, value) }
        // With this tag, interceptors can read the original config back with
        // tag(ApiRequest::class.java).
        builder.tag(ApiRequest::class.java, requestConfig)
        return builder.build()
    }

    /**
     * Sorts [response] by status class; a success body is read once and handed to [decode]
     * (null when the server sent none), an error body is kept as raw text.
     */
    @PublishedApi
    internal fun <O> readResponse(response: Response, decode: (String, String?) -> O?): ApiResponse<O?> =
        response.use {
            // use closes the response, and with it the body, whichever branch is taken.
            val headers = response.headers.toMultimap()
            when {
                // Redirects are checked before success, and anything no earlier branch matches is
                // treated as a server error.
                response.isRedirect -> RedirectionResponse(response.code, headers)
                ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, headers)
                response.isSuccessful -> {
                    // A body can be read only once, so it is read into a string here. A null or
                    // empty body skips decode and gives a null body.
                    val bodyString = response.body?.string()
                    // The content type is compared without parameters and in lower case; it is
                    // null when the header is missing.
                    val contentType = response.header(ContentType)?.substringBefore(";")?.lowercase(Locale.getDefault())
                    SuccessResponse(
                        if (bodyString.isNullOrEmpty()) null else decode(bodyString, contentType),
                        response.code,
                        headers
                    )
                }
                // Error bodies are kept as raw text and are not decoded.
                ResponseClassifier.isClientError(response) ->
                    ClientErrorResponse(response.message, response.body?.string(), response.code, headers)
                else -> ServerErrorResponse(response.message, response.body?.string(), response.code, headers)
            }
        }

    /**
     * The body of a success response ([Unit] for an empty body when [T] is Unit); informational and
     * redirect responses throw UnsupportedOperationException, error responses ClientException or
     * ServerException carrying the status code and the raw error body.
     */
    protected inline fun <reified T> ApiResponse<T?>.successBody(): T = when (responseType) {
        // A null success body becomes Unit only when T is Unit, so calls without response content
        // can still succeed.
        ResponseType.Success -> ((this as SuccessResponse<*>).body ?: Unit.takeIf { T::class == Unit::class }) as T
        ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
        ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
        ResponseType.ClientError -> {
            val error = this as ClientErrorResponse<*>
            // The status code and the raw body go into both the message and the exception: "Client
            // error : 404 not found".
            throw ClientException("Client error : ${error.statusCode} ${error.body ?: ""}", error.statusCode, this)
        }
        ResponseType.ServerError -> {
            val error = this as ServerErrorResponse<*>
            throw ServerException("Server error : ${error.statusCode} ${error.body ?: ""}", error.statusCode, this)
        }
    }

    /** Sends [requestConfig] and decodes a JSON success body as [O]. */
    protected inline fun <reified I : Any?, reified O : Any?> request(requestConfig: ApiRequest<I>): ApiResponse<O?> {
        // The body is encoded as its declared type I, and only if requestBody asks for JSON text.
        val request = buildRequest(requestConfig) { Serializer.json.encodeToString<I>(requestConfig.body as I) }
        // execute blocks the calling thread until the reply has arrived.
        val response = client.newCall(request).execute()
        return readResponse(response) { bodyString, contentType ->
            when {
                // Unit skips parsing. A missing or JSON content type is decoded with
                // Serializer.json, so a String target with a JSON type needs a quoted JSON string.
                // A String target takes the raw text of any other type, such as text/plain, and
                // any other combination throws.
                O::class == Unit::class -> Unit as O
                contentType == null || contentType == JsonMediaType -> Serializer.json.decodeFromString<O>(bodyString)
                O::class == String::class -> bodyString as O
                else -> throw UnsupportedOperationException("responseBody currently only supports JSON body.")
            }
        }
    }
}
