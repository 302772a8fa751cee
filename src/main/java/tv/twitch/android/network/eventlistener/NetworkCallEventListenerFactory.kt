package tv.twitch.android.network.eventlistener

import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.EventListener

object NetworkCallEventListenerFactory : EventListener.Factory {
    /**
     * Shared by OkHttp and Cronet listeners, so ids stay unique across both and start at 0.
     */
    val nextCallId = AtomicInteger(0)

    /**
     * Called once per Call, so each listener keeps its own timestamps.
     */
    override fun create(call: Call): EventListener {
        val callId = nextCallId.getAndIncrement()
        return NetworkCallEventListener(callId)
    }

    /**
     * Create a CronetNetworkEventListener using the next call id.
     *
     * @return CronetNetworkEventListener for the call
     */
    fun createForCronet(): CronetNetworkEventListener {
        return CronetNetworkEventListener(nextCallId.getAndIncrement())
    }
}
