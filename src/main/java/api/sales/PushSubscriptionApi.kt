/*
 * Calls two push-notification endpoints of a remote HTTP API over OkHttp: one registers a device
 * and one removes a registration. Each public method gets an ApiRequest from a private builder,
 * then resolves it against baseUrl, fills in JSON headers, encodes the body according to its
 * content type and runs the call synchronously through FirebasePerfOkHttpClient. The raw response
 * is sorted into redirection, informational, success, client-error or server-error wrappers. Only
 * the success case returns a value, and every other category becomes an exception. The two public
 * methods repeat the same pipeline and differ only in path, body type and result type.
 */
package api.sales

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.PushSubscription
import com.norvino.beneficiary.api.model.PushSubscriptionResponse
import com.norvino.beneficiary.api.model.PushUnsubscription
import zj.ApiClient
import zj.ApiResponse
import zj.ClientErrorResponse
import zj.HttpMethod
import zj.InformationalResponse
import zj.RedirectionResponse
import zj.ApiRequest
import zj.ResponseClassifier
import zj.ResponseType
import zj.ServerErrorResponse
import zj.SuccessResponse
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.EMPTY_REQUEST
import serialization.Serializer

/**
 * basePath goes straight to ApiClient. Both public methods build their URLs from the inherited
 * baseUrl and run calls on the inherited client, and this class keeps no state of its own.
 */
class PushSubscriptionApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
        }
    }

    /**
     * Builds the request config for [subscribe].
     */
    private fun subscribeApiRequest(deviceToken: PushSubscription) : ApiRequest<PushSubscription> {
        // Both maps start empty but must be mutable, because subscribe later writes the default
        // Content-Type and Accept entries into this headers map. An empty query map adds no query
        // string.
        val query: MutableMap<String, List<String>> = mutableMapOf()
        val headers: MutableMap<String, String> = mutableMapOf()
        // The path keeps its leading slash, and subscribe trims it before joining it to baseUrl.
        // deviceToken travels as the request body and is JSON-encoded later.
        return ApiRequest(HttpMethod.POST, "/push/subscribe", headers, query, deviceToken)
    }

    /**
     * Builds the request config for [unsubscribe].
     */
    private fun unregister(id: PushUnsubscription) : ApiRequest<PushUnsubscription> {
        // As in subscribeApiRequest, the headers map must stay mutable because unsubscribe adds
        // default headers to it.
        val query: MutableMap<String, List<String>> = mutableMapOf()
        val headers: MutableMap<String, String> = mutableMapOf()
        // The id object becomes the body, and the path is joined to baseUrl the same way as for
        // subscribe.
        return ApiRequest(HttpMethod.POST, "/push/unsubscribe", headers, query, id)
    }

    /**
     * Registers [deviceToken] for push notifications.
     *
     * @param deviceToken
     * @return the subscription returned by the server
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun subscribe(deviceToken: PushSubscription) : PushSubscriptionResponse {
        // This request object is shared state for the rest of the method: beforeSend receives it,
        // and the default headers are written into its headers map.
        val request = subscribeApiRequest(deviceToken)

        // baseUrl must parse as an http or https URL. Otherwise the call fails here with
        // IllegalStateException, before any network work.
        var httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // Shallow copy with its own headers map, taken before beforeSend runs and before the
        // defaults are added. It is attached as the OkHttp tag below, so code reading that tag
        // sees the headers as subscribeApiRequest built them, not the final ones.
        val configRequest = request.copy(
            headers = request.headers.toMutableMap()
        )
        // Receives the live request rather than the copy, and runs before the URL and headers are
        // derived. Any change it makes to the request's header or query maps is therefore
        // reflected in what is sent.
        ApiClient.beforeSend(this, request)
        // A blank path leaves httpUrl as the bare base URL.
        if (request.path.isNotBlank()){
            val builder = httpUrl
                .newBuilder()
                .addPathSegments(request.path.trimStart('/'))

            // A name may carry several values, and each value becomes its own parameter: name=[a,
            // b] is sent as ?name=a&name=b. OkHttp does the encoding.
            request.query.forEach { (name, values) ->
                values.forEach { builder.addQueryParameter(name, it) }
            }
            httpUrl = builder.build()
        }

        // A default is written only when the key is missing or its value is empty, so a value set
        // earlier, for example by beforeSend, is kept. The lookup uses the exact key in a map from
        // mutableMapOf, so it is case-sensitive.
        if (request.headers["Content-Type"].isNullOrEmpty())
            request.headers["Content-Type"] = "application/json"

        if (request.headers["Accept"].isNullOrEmpty())
            request.headers["Accept"] = "application/json"

        val headers = request.headers

        if (headers["Content-Type"] == null || headers["Content-Type"] == "") {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }

        if (headers["Accept"] == null || headers["Accept"] == "") {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters after the semicolon are dropped and the rest is lowercased. For example,
        // "Application/JSON; charset=UTF-8" becomes "application/json", which is the form the body
        // branches compare against.
        val contentType = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // A body is built only for DELETE, PATCH, PUT and POST; GET, HEAD and OPTIONS are sent
        // without one. subscribeApiRequest always sets POST, so for this method the POST branch
        // further down builds the request.
        val okRequestBuilder : okhttp3.Request = when (request.method) {
            // Uses the same body selection as the POST branch, then issues DELETE with that body.
            HttpMethod.DELETE -> {
                val body: Any? = request.body
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        if (body != null) Serializer.json.encodeToString(body as PushSubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).delete(requestBody)
            }
            // GET and HEAD carry no body, so the encoded content type is not used for them.
            HttpMethod.GET -> okhttp3.Request.Builder().url(httpUrl)
            HttpMethod.HEAD -> okhttp3.Request.Builder().url(httpUrl).head()
            // Uses the same body selection as the POST branch, then issues PATCH.
            HttpMethod.PATCH -> {
                val body: Any? = request.body
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        if (body != null) Serializer.json.encodeToString(body as PushSubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).patch(requestBody)
            }
            // Uses the same body selection as the POST branch, then issues PUT.
            HttpMethod.PUT -> {
                val body: Any? = request.body
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        if (body != null) Serializer.json.encodeToString(body as PushSubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).put(requestBody)
            }
            HttpMethod.POST -> {
                val body: Any? = request.body
                // Branch order matters. A File body is streamed as-is under the request's content
                // type, whatever that type is. Only non-File bodies are routed by content type.
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        // Multipart expects the body to be a Map from field names to values, so a
                        // body of any other type fails at the cast. Parts follow the map's
                        // iteration order.
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                // A File value becomes a file part whose Content-Disposition
                                // carries both the field name and the file name. For example, key
                                // photo with file a.png gives form-data; name="photo";
                                // filename="a.png". The part's media type comes from
                                // guessContentTypeFromFile.
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                // Any other value, including null, is turned into text by
                                // parameterToString and sent as a part with no media type of its
                                // own.
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    // A URL-encoded form also expects a Map. Each entry becomes one key=value
                    // pair, with the value rendered by parameterToString.
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        // Serializes through Serializer.json as PushSubscription. A null body
                        // sends OkHttp's zero-length EMPTY_REQUEST rather than the text null. The
                        // body's media type is the normalized one, without parameters.
                        if (body != null) Serializer.json.encodeToString(body as PushSubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    // XML is rejected explicitly, and any other type, such as text/plain, reaches
                    // the else branch. Both throw UnsupportedOperationException before anything is
                    // sent.
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).post(requestBody)
            }
            // OPTIONS goes through the generic method call with a null body.
            HttpMethod.OPTIONS -> okhttp3.Request.Builder().url(httpUrl).method("OPTIONS", null)
        }.apply {
            // Runs after the branch has picked a builder, so every method gets the same headers,
            // including the JSON defaults. addHeader appends a header rather than replacing one.
            headers.forEach { header -> addHeader(header.key, header.value) }
            // Stores the pre-default copy under the ApiRequest class key. Code holding the OkHttp
            // request, such as an interceptor, can read it with tag(ApiRequest::class.java).
            tag(ApiRequest::class.java, configRequest)
        }.build()

        // Blocks the calling thread until a response arrives. FirebasePerfOkHttpClient wraps the
        // synchronous execute so that Firebase Performance Monitoring records the call. A
        // transport failure propagates from here as an IOException.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(okRequestBuilder))

        // Normalized like the request content type. It is null when the server sends no
        // Content-Type, which makes any non-empty success body unsupported below.
        val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // The order of checks decides the category: OkHttp's isRedirect first, then the
        // informational check, then isSuccessful (codes 200 to 299), then the client-error check.
        // Whatever is left is treated as a server error.
        val result : ApiResponse<PushSubscriptionResponse?> = when {
            response.isRedirect -> RedirectionResponse(
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
            ResponseClassifier.isInformational(response) -> InformationalResponse(
                message = response.message,
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
            response.isSuccessful -> {
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                val bodyString = response.body?.string()
                SuccessResponse(
                    body = when {
                        // A success with no body, such as a 204, yields null here.
                        bodyString.isNullOrEmpty() -> null
                        PushSubscriptionResponse::class.java == File::class.java -> {
                            val file = response.receiveFile()
                            response.body?.byteStream().use { inputStream ->
                                FileOutputStream(File(file.path)).use { outputStream ->
                                    inputStream?.copyTo(outputStream)
                                }
                            }
                            file as PushSubscriptionResponse
                        }
                        // A JSON body is decoded with Serializer.json, and decoding errors
                        // propagate to the caller. A non-empty body of any other content type, or
                        // with none, throws UnsupportedOperationException.
                        responseContentType == "application/json" -> Serializer.json.decodeFromString<PushSubscriptionResponse>(bodyString)
                        else -> throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                    },
                    statusCode = response.code,
                    headers = response.headers.toMultimap()
                )
            }
            // Client and server errors keep the raw body text so that it can appear in the
            // exception message.
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(
                message = response.message,
                body = response.body?.string(),
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                message = response.message,
                body = response.body?.string(),
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
        }
        // Only the success case returns, and every other category becomes an exception, so callers
        // never see the wrapper itself.
        return when (result.responseType) {
            // When the success body was empty the body is null, and casting null to the non-null
            // PushSubscriptionResponse throws NullPointerException. An empty 2xx therefore does
            // not return normally from this method.
            ResponseType.Success -> (result as SuccessResponse<*>).body as PushSubscriptionResponse
            // Informational and redirection results are neither followed nor retried here. Each
            // fails with UnsupportedOperationException, and the status code is not included.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val errorResponse = (result as ClientErrorResponse<PushSubscriptionResponse?>)
                // Example: a 404 whose body is {"error":"x"} gives the message Client error : 404
                // {"error":"x"}. A null body leaves just the code and a trailing space. The whole
                // result is attached for callers that need the headers.
                throw ClientException("Client error : ${errorResponse.statusCode} ${errorResponse.body ?: ""}", errorResponse.statusCode, result)
            }
            ResponseType.ServerError -> {
                val errorResponse = (result as ServerErrorResponse<PushSubscriptionResponse?>)
                // Same shape as the client error, and used for every status that no earlier check
                // matched.
                throw ServerException("Server error : ${errorResponse.statusCode} ${errorResponse.body ?: ""}", errorResponse.statusCode, result)
            }
        }
    }

    /**
     * Removes the push subscription described by [id].
     *
     * @param id
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun unsubscribe(id: PushUnsubscription) : Unit {
        // Runs the same pipeline as subscribe. The differences are the path /push/unsubscribe, a
        // body serialized as PushUnsubscription, and a Unit result.
        val request = unregister(id)

        var httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // The tag copy is again taken before beforeSend and before the defaults, with its own
        // headers map.
        val configRequest = request.copy(
            headers = request.headers.toMutableMap()
        )
        // beforeSend sees the live request here as well, before the URL and headers are derived
        // from it.
        ApiClient.beforeSend(this, request)
        if (request.path.isNotBlank()){
            val builder = httpUrl
                .newBuilder()
                .addPathSegments(request.path.trimStart('/'))

            request.query.forEach { (name, values) ->
                values.forEach { builder.addQueryParameter(name, it) }
            }
            httpUrl = builder.build()
        }

        // JSON defaults are filled in only when absent, exactly as in subscribe.
        if (request.headers["Content-Type"].isNullOrEmpty())
            request.headers["Content-Type"] = "application/json"

        if (request.headers["Accept"].isNullOrEmpty())
            request.headers["Accept"] = "application/json"

        val headers = request.headers

        if (headers["Content-Type"] == null || headers["Content-Type"] == "") {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }

        if (headers["Accept"] == null || headers["Accept"] == "") {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Normalized the same way: lowercased, with any parameters after the semicolon removed.
        val contentType = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // unregister always sets POST, so the POST branch below is the one that builds the body
        // for this call.
        val okRequestBuilder : okhttp3.Request = when (request.method) {
            HttpMethod.DELETE -> {
                val body: Any? = request.body
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        if (body != null) Serializer.json.encodeToString(body as PushUnsubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).delete(requestBody)
            }
            HttpMethod.GET -> okhttp3.Request.Builder().url(httpUrl)
            HttpMethod.HEAD -> okhttp3.Request.Builder().url(httpUrl).head()
            HttpMethod.PATCH -> {
                val body: Any? = request.body
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        if (body != null) Serializer.json.encodeToString(body as PushUnsubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).patch(requestBody)
            }
            HttpMethod.PUT -> {
                val body: Any? = request.body
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        if (body != null) Serializer.json.encodeToString(body as PushUnsubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).put(requestBody)
            }
            HttpMethod.POST -> {
                val body: Any? = request.body
                val requestBody = when {
                    body is File -> body.asRequestBody(contentType.toMediaTypeOrNull())
                    contentType == "multipart/form-data" -> {
                        val mpBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileBody = value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull())
                                mpBuilder.addPart(partHeaders, fileBody)
                            } else {
                                val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                val stringBody = parameterToString(value).toRequestBody(null)
                                mpBuilder.addPart(partHeaders, stringBody)
                            }
                        }
                        mpBuilder.build()
                    }
                    contentType == "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        (body as kotlin.collections.Map<String, Any?>).forEach { (key, value) ->
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    }
                    contentType == "application/json" -> {
                        // A PushUnsubscription body is JSON-encoded, and a null body would go out
                        // as the zero-length EMPTY_REQUEST.
                        if (body != null) Serializer.json.encodeToString(body as PushUnsubscription).toRequestBody(contentType.toMediaTypeOrNull()) else EMPTY_REQUEST
                    }
                    contentType == "application/xml" -> throw UnsupportedOperationException("xml not currently supported.")
                    else -> throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
                }

                okhttp3.Request.Builder().url(httpUrl).post(requestBody)
            }
            HttpMethod.OPTIONS -> okhttp3.Request.Builder().url(httpUrl).method("OPTIONS", null)
        }.apply {
            // Headers and the pre-default tag copy are applied exactly as in subscribe.
            headers.forEach { header -> addHeader(header.key, header.value) }
            tag(ApiRequest::class.java, configRequest)
        }.build()

        // A synchronous call that blocks until the server answers, recorded through Firebase
        // Performance Monitoring.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(okRequestBuilder))

        val responseContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Unit is the success body type because nothing is returned to the caller.
        val result : ApiResponse<Unit?> = when {
            response.isRedirect -> RedirectionResponse(
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
            ResponseClassifier.isInformational(response) -> InformationalResponse(
                message = response.message,
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
            response.isSuccessful -> {
                val bodyString = response.body?.string()
                SuccessResponse(
                    body = when {
                        // An empty body, the usual reply for this call, leaves null here. That is
                        // harmless because the final step never reads the body.
                        bodyString.isNullOrEmpty() -> null
                        Unit::class.java == File::class.java -> {
                            val file = response.receiveFile()
                            response.body?.byteStream().use { inputStream ->
                                FileOutputStream(File(file.path)).use { outputStream ->
                                    inputStream?.copyTo(outputStream)
                                }
                            }
                            file as Unit
                        }
                        // A non-empty JSON body is still decoded as Unit before being discarded. A
                        // body that Serializer.json cannot decode as Unit therefore makes the call
                        // throw despite the 2xx status.
                        responseContentType == "application/json" -> Serializer.json.decodeFromString<Unit>(bodyString)
                        else -> throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                    },
                    statusCode = response.code,
                    headers = response.headers.toMultimap()
                )
            }
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(
                message = response.message,
                body = response.body?.string(),
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                message = response.message,
                body = response.body?.string(),
                statusCode = response.code,
                headers = response.headers.toMultimap()
            )
        }
        return when (result.responseType) {
            // Success returns Unit without looking at the decoded body.
            ResponseType.Success -> Unit
            // As in subscribe, informational and redirection results become
            // UnsupportedOperationException.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val errorResponse = (result as ClientErrorResponse<Unit?>)
                // The message joins the status code and the raw error body, and the full result
                // travels with the exception.
                throw ClientException("Client error : ${errorResponse.statusCode} ${errorResponse.body ?: ""}", errorResponse.statusCode, result)
            }
            ResponseType.ServerError -> {
                val errorResponse = (result as ServerErrorResponse<Unit?>)
                // Every status that no earlier check matched ends here as a ServerException.
                throw ServerException("Server error : ${errorResponse.statusCode} ${errorResponse.body ?: ""}", errorResponse.statusCode, result)
            }
        }
    }
}
