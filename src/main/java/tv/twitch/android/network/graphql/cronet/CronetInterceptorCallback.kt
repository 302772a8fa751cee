/*
 * Turns Cronet's asynchronous callback sequence into one blocking OkHttp Response. Cronet calls
 * onResponseStarted, then onReadCompleted repeatedly, then one of onSucceeded, onFailed or
 * onCanceled, and each of those last three opens responseCondition to release waitForResponse.
 * okHttpResponse is built in stages: a placeholder first, then headers in onResponseStarted, then
 * the body and final URL in onSucceeded. Body bytes collect in bytesReceivedBuffer until success.
 */
package tv.twitch.android.network.graphql.cronet

import android.os.ConditionVariable
import java.io.IOException
import java.nio.ByteBuffer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo
import tv.twitch.android.network.eventlistener.CronetNetworkEventListener
import tv.twitch.android.network.eventlistener.toOkHttpResponse

class CronetInterceptorCallback(
        private val okHttpRequest: Request,
        private val cronetNetworkEventListener: CronetNetworkEventListener?

) : UrlRequest.Callback() {

    /**
     * Only onFailed sets this, and it is checked after the wait is released.
     */
    private var requestException: IOException? = null

    private val bytesReceivedBuffer = Buffer()
    /**
     * A ConditionVariable starts closed and stays open once opened, so later calls to
     * waitForResponse return at once.
     */
    private val responseCondition = ConditionVariable()
    /**
     * The placeholder records the send time and the request, and it is handed to toOkHttpResponse
     * when headers arrive.
     */
    private var okHttpResponse: Response = Response.Builder()
            .sentRequestAtMillis(System.currentTimeMillis())
            .request(okHttpRequest)
            // dummy values below should never be used
            .protocol(Protocol.HTTP_1_0)
            .code(0)
            .message("")
            .build()

    /**
     * Blocks until a response is received
     * Returns `okHttpResponse` once the response is created
     * Throws IOException if the request fails with an exception
     */
    fun waitForResponse(): Response {
        // Every terminal callback assigns its result before calling open(), so the fields read
        // below are already set.
        responseCondition.block()
        requestException?.apply {
            throw this
        }
        return okHttpResponse
    }

    override fun onRedirectReceived(request: UrlRequest, responseInfo: UrlResponseInfo, newLocationUrl: String) {
        // Every redirect is followed, and the final URL is applied to the request in onSucceeded.
        request.followRedirect()
    }

    override fun onResponseStarted(request: UrlRequest, responseInfo: UrlResponseInfo) {
        okHttpResponse = responseInfo.toOkHttpResponse(okHttpResponse)
        cronetNetworkEventListener?.let {
            cronetNetworkEventListener.setCronetRequestInfo(okHttpRequest)
            cronetNetworkEventListener.responseStart(okHttpResponse)
        }
        // A single 512 KiB direct buffer is allocated here and reused by each later read.
        request.read(ByteBuffer.allocateDirect(BUFFER_SIZE))
    }

    override fun onReadCompleted(
            request: UrlRequest,
            responseInfo: UrlResponseInfo,
            readBuffer: ByteBuffer
    ) {
        // After a read the position sits at the end of the new data; for example, 1000 bytes give
        // position 1000, and flip makes position 0 and limit 1000 so exactly those bytes are
        // copied, then clear readies the buffer for the next read.
        readBuffer.flip()
        bytesReceivedBuffer.write(readBuffer)
        readBuffer.clear()
        request.read(readBuffer)
    }

    override fun onSucceeded(request: UrlRequest, responseInfo: UrlResponseInfo) {
        // The default value means header() cannot return null here; if the value cannot be parsed,
        // toMediaTypeOrNull gives null and the body has no media type.
        val contentType =
                okHttpResponse.header("content-type", "text/plain; charset=\"utf-8\"")!!.toMediaTypeOrNull()
        val responseBody = bytesReceivedBuffer.asResponseBody(contentType, bytesReceivedBuffer.size)
        val okHttpRequestBuilder = okHttpRequest.newBuilder()
        // The request's URL is replaced with the URL after redirects.
        okHttpRequestBuilder.url(responseInfo.url)
        okHttpResponse = okHttpResponse.newBuilder()
                .body(responseBody)
                .request(okHttpRequestBuilder.build())
                .build()
        responseCondition.open()
        bytesReceivedBuffer.close()
    }

    override fun onFailed(
            request: UrlRequest,
            responseInfo: UrlResponseInfo?,
            error: CronetException
    ) {
        // waitForResponse throws this on the caller's thread.
        requestException = IOException("Cronet request failed with exception", error)
        responseCondition.open()
        bytesReceivedBuffer.close()
    }

    override fun onCanceled(request: UrlRequest, responseInfo: UrlResponseInfo?) {
        // No exception is stored, so waitForResponse returns whatever okHttpResponse holds at this
        // point, which is the placeholder if headers never arrived.
        responseCondition.open()
        bytesReceivedBuffer.close()
    }

    companion object {
        // size of the direct buffer used to read the response body
        private const val BUFFER_SIZE = 524288
    }
}
