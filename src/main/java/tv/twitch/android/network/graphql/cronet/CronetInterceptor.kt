/*
 * Runs each OkHttp request through Cronet and never calls chain.proceed, so interceptors after
 * this one and OkHttp's own network stack do not see the request. It converts the OkHttp Request
 * into a Cronet UrlRequest, starts it, and then blocks the calling thread on a
 * CronetInterceptorCallback until a terminal callback arrives. The optional event listener is
 * passed through the callback, the upload data provider and the per-request finish listener.
 */
package tv.twitch.android.network.graphql.cronet

import java.util.concurrent.ExecutorService
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.chromium.net.CronetEngine
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UrlRequest
import tv.twitch.android.network.eventlistener.CronetNetworkEventListener
import tv.twitch.android.network.eventlistener.NetworkCallEventListenerFactory

class CronetInterceptor @Inject constructor(private val cronetEngineFactory: CronetEngineFactory) : Interceptor {

    /**
     * This is set after construction; while it is null, no network events are reported for any
     * call.
     */
    var eventListenerFactory: NetworkCallEventListenerFactory? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val okHttpRequest = chain.request()
        val cronetNetworkEventListener = eventListenerFactory?.createForCronet()
        return proceed(okHttpRequest, cronetNetworkEventListener)
    }

    fun proceed(
            request: Request,
            cronetNetworkEventListener: CronetNetworkEventListener?
    ): Response {
        val cronetInterceptorCallback =
                CronetInterceptorCallback(request, cronetNetworkEventListener)
        // Cronet delivers callbacks on the shared callback pool rather than on the calling thread,
        // which leaves this thread free to block below.
        request.toUrlRequest(
                cronetEngineFactory.cronetEngine,
                cronetEngineFactory.cronetCallbackExecutorService,
                cronetInterceptorCallback,
                cronetNetworkEventListener
        ).start()
        cronetNetworkEventListener?.callStart(request)
        // This returns once a terminal callback opens the condition, and it rethrows the
        // IOException that onFailed stores.
        return cronetInterceptorCallback.waitForResponse()
    }

    fun Request.toUrlRequest(
            cronetEngine: CronetEngine,
            executorService: ExecutorService,
            callback: CronetInterceptorCallback,
            cronetNetworkEventListener: CronetNetworkEventListener?
    ): UrlRequest {
        // Priority is fixed at medium for every request, and redirects are handled by the
        // callback.
        val urlRequestBuilder = cronetEngine.newUrlRequestBuilder(url.toString(),
                callback,
                executorService
        )
                .setHttpMethod(method)
                .setPriority(UrlRequest.Builder.REQUEST_PRIORITY_MEDIUM)
        // Headers arrive as name/value pairs, so each repeated name is added separately.
        headers.forEach {
            urlRequestBuilder.addHeader(it.first, it.second)
        }
        val okHttpRequestBody = body
        if (okHttpRequestBody != null) {
            // OkHttp stores the content type on the body rather than in the headers, so it is
            // copied into a header here.
            okHttpRequestBody.contentType()?.let { urlRequestBuilder.addHeader("content-type", it.toString()) }
            val buffer = Buffer()
            // The whole body is serialized into memory and passed to the provider as a UTF-8
            // string.
            okHttpRequestBody.writeTo(buffer)
            urlRequestBuilder.setUploadDataProvider(
                    CronetUploadDataProvider(buffer.readUtf8(), cronetNetworkEventListener),
                    executorService
            )
        }
        // This per-request listener runs in addition to the engine-wide listener that the factory
        // registers.
        urlRequestBuilder.setRequestFinishedListener(
                RequestFinishListener(executorService, cronetNetworkEventListener)
        )
        return urlRequestBuilder.build()
    }

    /**
     * Forwards each finished request's metrics to the event listener, on the executor given to the
     * constructor.
     */
    private class RequestFinishListener(
            executorService: ExecutorService,
            private var cronetNetworkEventListener: CronetNetworkEventListener?
    ) : RequestFinishedInfo.Listener(executorService) {
        override fun onRequestFinished(requestInfo: RequestFinishedInfo) {
            this.cronetNetworkEventListener?.requestComplete(requestInfo)
        }
    }


}
