/*
 * Fetches a URL with an asynchronous OkHttp GET and suspends the caller until the callback resumes
 * the coroutine. A network failure, a non-success status, or a body that cannot be read or mapped
 * each ends the load with an HttpProviderException. A successful body string goes to the
 * subclass's objectMapper, whose result is returned.
 */
package com.valnenix.data.base

import com.fasterxml.jackson.core.JsonProcessingException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.io.use

/**
 * Simple http provider with internal okHttp client.
 *
 * [JsonContent] defines the json root structure the response is mapped to.
 */
abstract class BaseHttpProvider<JsonContent>: IBaseHttpProvider<JsonContent> {

    /**
     * Created once per provider instance, so every load on that instance shares this client.
     */
    private val client: OkHttpClient = OkHttpClient()

    @Throws(HttpProviderException::class)
    override suspend fun load(url: String): JsonContent = suspendCoroutine { cnt ->
        val httpRequest = Request.Builder()
                .url(url)
                .build()

        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                cnt.resumeWithException(HttpProviderExceptionNetworkFailure("Unexpected failure during request " + e))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on both branches, after the coroutine has been resumed.
                response.use {
                    if (!it.isSuccessful) {
                        cnt.resumeWithException(HttpProviderExceptionHttpFailure("Unexpected code $it"))
                    } else try {
                        // A null body makes !! throw, which the catch below turns into a failed
                        // load.
                        val json = it.body!!.string()
                        val mapped = objectMapper(json)
                        cnt.resume(mapped)
                    } catch (e: Exception) {
                        // A body that can't be read or mapped fails the load too.
                        cnt.resumeWithException(HttpProviderException("Unexpected body: $e"))
                    }
                }
            }
        })
    }

    @Throws(JsonProcessingException::class)
    abstract fun objectMapper(jsonData: String): JsonContent

    // definition of http error or exceptions
    open class HttpProviderException(message: String) : IOException(message)
    /**
     * Both subtypes extend HttpProviderException, so callers may catch the parent for any load
     * failure or a subtype to tell a failed connection from a bad status.
     */
    class HttpProviderExceptionNetworkFailure(message: String): HttpProviderException(message)
    class HttpProviderExceptionHttpFailure(message: String): HttpProviderException(message)
}
