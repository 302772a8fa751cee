/*
 * Logs each request the Cronet engine finishes once it is registered with it. The callbacks run on
 * the executor given at construction.
 */
package tv.twitch.android.network.graphql.cronet

import java.util.concurrent.Executor
import org.chromium.net.RequestFinishedInfo
import tv.twitch.android.util.Logger

/**
 * Engine-wide listener: logs each request the engine finishes, with its outcome and total time.
 */
class CronetEngineRequestFinishedListener(executor: Executor) : RequestFinishedInfo.Listener(executor) {
    override fun onRequestFinished(requestInfo: RequestFinishedInfo) {
        // The URL comes from the response info, which is null when no response was received, so
        // such requests log "null".
        val url = requestInfo.responseInfo?.url
        when (requestInfo.finishedReason) {
            RequestFinishedInfo.FAILED -> Logger.e("Cronet request failed: $url", requestInfo.exception)
            RequestFinishedInfo.CANCELED -> Logger.d("Cronet request canceled: $url")
            else -> Logger.d("Cronet request succeeded in ${requestInfo.metrics?.totalTimeMs} ms: $url")
        }
    }
}
