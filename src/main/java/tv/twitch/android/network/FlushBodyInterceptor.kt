package tv.twitch.android.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Reads the whole response body before handing the response on, so the transport below finishes
 * its request within this call; the body is given on from memory.
 */
class FlushBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val bytes = body.use { it.bytes() }
        return response.newBuilder().body(bytes.toResponseBody(body.contentType())).build()
    }
}
