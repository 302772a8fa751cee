/*
 * Collects timing, size and response details for one call carried over Cronet and publishes them
 * when it finishes. callStart creates the details builder and a placeholder response, so it must
 * run before the other methods. The body and header hooks then record lengths and the body start
 * time. requestComplete turns the Cronet metrics into durations, picks a CallResult from the
 * finished reason and sends the built details to NetworkCallDetailsEventBus.
 */
package tv.twitch.android.network.eventlistener

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.chromium.net.RequestFinishedInfo
import tv.twitch.android.network.analytics.RequestTag

class CronetNetworkEventListener(var callId: Int) {

    private var requestBodyStart = 0L
    private var okHttpResponse: Response? = null
    /**
     * Stays null until requestComplete maps a known finished reason, and only a non-null result is
     * published.
     */
    private var result: CallResult? = null

    /**
     * Volatile so a builder assigned in callStart is visible to hooks running on another thread;
     * lateinit means any hook called before callStart throws UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var callDetailsBuilder: NetworkCallDetails.Builder

    fun callStart(request: Request) {
        // Placeholder response with status 0 and an empty message, carrying the request and send
        // time until responseStart replaces it.
        okHttpResponse = Response.Builder()
            .sentRequestAtMillis(System.currentTimeMillis())
            .request(request)
            .protocol(Protocol.HTTP_1_0)
            .code(0)
            .message("")
            .build()
        callDetailsBuilder = NetworkCallDetails.Builder(callId, request)
    }

    fun requestBodyStart() {
        this.requestBodyStart = System.currentTimeMillis()
    }

    fun requestBodyEnd(requestBodyLength: Long) {
        callDetailsBuilder.setRequestBodyLength(requestBodyLength)
    }

    fun responseStart(okHttpResponse: Response) {
        this.okHttpResponse = okHttpResponse
    }

    fun setCronetRequestInfo(request: Request) {
        callDetailsBuilder.updateRequest(request)
        callDetailsBuilder.setRequestHeadersLength(request.headers.byteCount())
    }

    /**
     * Every missing Cronet timestamp counts as 0 in the differences below; for example,
     * connectStart 100 and requestEnd 350 give a connected duration of 250.
     */
    fun requestComplete(requestFinishedInfo: RequestFinishedInfo?) {
        // Without connect timings, the request start is used for both connection bounds
        val connectionStartMs = requestFinishedInfo?.metrics?.connectStart?.time
            ?: requestFinishedInfo?.metrics?.requestStart?.time ?: 0L
        val connectionEndMs = requestFinishedInfo?.metrics?.connectEnd?.time
            ?: requestFinishedInfo?.metrics?.requestStart?.time ?: 0L
        callDetailsBuilder.setCallDuration(requestFinishedInfo?.metrics?.totalTimeMs ?: 0)
        callDetailsBuilder.setDnsLookupDuration((requestFinishedInfo?.metrics?.dnsEnd?.time
            ?: 0) - (requestFinishedInfo?.metrics?.dnsStart?.time ?: 0))
        callDetailsBuilder.setConnectingDuration(connectionEndMs - connectionStartMs)
        callDetailsBuilder.setConnectedDuration((requestFinishedInfo?.metrics?.requestEnd?.time
            ?: 0) - connectionStartMs)

        callDetailsBuilder.setRequestHeadersDuration(this.requestBodyStart - (requestFinishedInfo?.metrics?.sendingStart?.time
            ?: 0L))
        callDetailsBuilder.setRequestBodyDuration((requestFinishedInfo?.metrics?.sendingEnd?.time
            ?: 0L) - this.requestBodyStart)
        callDetailsBuilder.setResponseHeadersDuration((requestFinishedInfo?.metrics?.responseStart?.time
            ?: 0L) - (requestFinishedInfo?.metrics?.sendingEnd?.time ?: 0L))
        callDetailsBuilder.setResponseBodyDuration((requestFinishedInfo?.metrics?.requestEnd?.time
            ?: 0L) - (requestFinishedInfo?.metrics?.responseStart?.time
            ?: 0L))

        // The response is rebuilt from the Cronet info only when one was set earlier, which
        // callStart does.
        okHttpResponse?.let {
            okHttpResponse = requestFinishedInfo?.let { finishedInfo -> finishedInfo.toOkHttpResponse(it) }
            callDetailsBuilder.setResponse(okHttpResponse)
        }
        callDetailsBuilder.setResponseBodyLength(requestFinishedInfo?.responseInfo?.receivedByteCount)
        callDetailsBuilder.setConnectionProtocol(requestFinishedInfo?.responseInfo?.negotiatedProtocol.toString())
        callDetailsBuilder.setRequestTag(
            RequestTag(
                requestFrom = "cronet-twitch-okhttp-transport"
            )
        )
        // SUCCEEDED without a response still yields an Error with no exception, while an absent or
        // unrecognised reason leaves the result null so nothing is published.
        result = when (requestFinishedInfo?.finishedReason) {
            RequestFinishedInfo.SUCCEEDED -> {
                if (okHttpResponse != null) {
                    CallResult.Success(response = okHttpResponse!!)
                } else CallResult.Error()
            }
            RequestFinishedInfo.FAILED -> CallResult.Error(ioe = requestFinishedInfo?.exception)
            RequestFinishedInfo.CANCELED -> CallResult.Error(ioe = requestFinishedInfo?.exception)
            else -> {
                null
            }
        }

        result?.let {
            val callDetails = callDetailsBuilder.build(it)
            NetworkCallDetailsEventBus.onNetworkCallDetails(callDetails)
        }
    }
}
