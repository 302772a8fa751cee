/*
 * Times each phase of one OkHttp call and reports the result to NetworkCallDetailsEventBus.
 * callStart creates the details builder. Every later start callback stores a
 * SystemClock.uptimeMillis() stamp, and the matching end callback writes the elapsed milliseconds,
 * sizes and protocol info into that builder. callEnd or callFailed then builds the details with a
 * success or error result and posts them to the bus. Fields are volatile so values set in one
 * callback are seen by later callbacks that may run on another thread.
 */
package tv.twitch.android.network.eventlistener

import android.os.SystemClock
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class NetworkCallEventListener(private val callId: Int) : EventListener() {
    // Call information
    @Volatile private var callStart: Long = 0
    @Volatile private var response: Response? = null

    /**
     * Set only in callStart. Any callback that reached it first would throw
     * UninitializedPropertyAccessException, so this relies on OkHttp calling callStart before
     * every other callback.
     */
    @Volatile private lateinit var callDetailsBuilder: NetworkCallDetails.Builder

    // DNS related timestamps
    @Volatile private var dnsLookupStart: Long = 0

    // Connection related timestamps
    @Volatile private var connectingStart: Long = 0
    @Volatile private var connectedStart: Long = 0

    // Request related timestamps
    @Volatile private var requestHeadersStart: Long = 0

    @Volatile private var requestBodyStart: Long = 0

    // Response related timestamps
    @Volatile private var responseHeadersStart: Long = 0

    @Volatile private var responseBodyStart: Long = 0

    override fun callStart(call: Call) {
        callStart = SystemClock.uptimeMillis()
        callDetailsBuilder = NetworkCallDetails.Builder(callId, call.request())
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsLookupStart = SystemClock.uptimeMillis()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        callDetailsBuilder.dnsLookupDuration = SystemClock.uptimeMillis() - dnsLookupStart
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        // A retry on another route resets this stamp, so the last attempt's time is what ends up
        // in connectingDuration.
        connectingStart = SystemClock.uptimeMillis()
    }

    /**
     * With a null handshake, the TLS version stays unset in the builder.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        handshake?.let {
            callDetailsBuilder.tlsVersion = it.tlsVersion
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        callDetailsBuilder.connectingDuration = SystemClock.uptimeMillis() - connectingStart
        protocol?.let {
            callDetailsBuilder.connectionProtocol = it.toString()
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        // Failed attempts still record how long they took, so a call that never connects keeps a
        // connecting time.
        callDetailsBuilder.connectingDuration = SystemClock.uptimeMillis() - connectingStart
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // Start of the span that connectionReleased turns into connectedDuration.
        connectedStart = SystemClock.uptimeMillis()
    }

    override fun requestHeadersStart(call: Call) {
        requestHeadersStart = SystemClock.uptimeMillis()
    }

    /**
     * The request given here is the one headed for the network, which interceptors may have
     * changed from the call's original request, so the builder is refreshed with it.
     */
    override fun requestHeadersEnd(call: Call, request: Request) {
        callDetailsBuilder.apply {
            requestHeadersDuration = SystemClock.uptimeMillis() - requestHeadersStart
            requestHeadersLength = request.headers.byteCount()
            updateRequest(request)
        }
    }

    override fun requestBodyStart(call: Call) {
        requestBodyStart = SystemClock.uptimeMillis()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        callDetailsBuilder.apply {
            requestBodyDuration = SystemClock.uptimeMillis() - requestBodyStart
            requestBodyLength = byteCount
        }
    }

    override fun responseHeadersStart(call: Call) {
        responseHeadersStart = SystemClock.uptimeMillis()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        callDetailsBuilder.apply {
            // Replaces any protocol stored by connectEnd with the one the response actually used.
            connectionProtocol = response.protocol.toString()
            responseHeadersDuration = SystemClock.uptimeMillis() - responseHeadersStart
        }
        // Kept so callEnd can tell whether a response arrived.
        this.response = response
    }

    override fun responseBodyStart(call: Call) {
        responseBodyStart = SystemClock.uptimeMillis()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        callDetailsBuilder.apply {
            responseBodyDuration = SystemClock.uptimeMillis() - responseBodyStart
            responseBodyLength = byteCount
        }
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        callDetailsBuilder.connectedDuration = SystemClock.uptimeMillis() - connectedStart
    }

    /**
     * Example: callStart at 1000 ms and callEnd at 1250 ms gives a callDuration of 250. If no
     * response headers were seen, the call is reported as an error without an exception.
     */
    override fun callEnd(call: Call) {
        callDetailsBuilder.apply {
            callDuration = SystemClock.uptimeMillis() - callStart
            NetworkCallDetailsEventBus.onNetworkCallDetails(
                this@NetworkCallEventListener.response?.let {
                    build(CallResult.Success(it))
                } ?: build(CallResult.Error())
            )
        }
    }

    /**
     * Failures carry the IOException in the error result, unlike the response-less case in
     * callEnd.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        callDetailsBuilder.apply {
            callDuration = SystemClock.uptimeMillis() - callStart
            NetworkCallDetailsEventBus.onNetworkCallDetails(build(CallResult.Error(ioe)))
        }
    }
}
