/*
 * Queues events and posts them as one batch through SpadeApi. The first queued event schedules a
 * flush 30 seconds later on a main-thread handler. Reaching 20 events cancels that timer and
 * flushes at once, and two event names force an immediate flush. Both methods are synchronized on
 * the tracker.
 */
package tv.twitch.android.shared.analytics

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import tv.twitch.android.util.StringUtils

@Singleton
class SpadeBatchingTracker @Inject constructor(
    private val spadeApi: SpadeApi
) {
    companion object {
        private val BATCHED_TRACKING_DELAY_MS = TimeUnit.SECONDS.toMillis(30L)
    }

    private val trackingBatchHandler = Handler(Looper.getMainLooper())
    private val trackingBatchRunnable = Runnable { sendBatchedTrackingEventsToSpadeApi() }
    private val eventsQueuedForBatchSending = mutableListOf<JSONObject>()

    @Synchronized
    fun sendEventToSpadeApi(eventName: String, event: JSONObject) {
        eventsQueuedForBatchSending.add(event)

        // An immediate-flush event does not cancel a timer scheduled earlier; that timer still
        // fires and flushes whatever has been queued by then.
        when {
            StringUtils.equals(
                eventName,
                "minute-watched"
            ) || StringUtils.equals(eventName, "crashlytics_crash") -> {
                sendBatchedTrackingEventsToSpadeApi()
            }

            eventsQueuedForBatchSending.size == 1 -> {
                trackingBatchHandler.postDelayed(trackingBatchRunnable, BATCHED_TRACKING_DELAY_MS)
            }

            eventsQueuedForBatchSending.size >= 20 -> {
                trackingBatchHandler.removeCallbacks(trackingBatchRunnable)
                sendBatchedTrackingEventsToSpadeApi()
            }
        }
    }

    @Synchronized
    fun sendBatchedTrackingEventsToSpadeApi() {
        if (eventsQueuedForBatchSending.isNotEmpty()) {
            // The batch string is built synchronously inside sendEventsBatch, so clearing the list
            // afterwards does not change the request.
            spadeApi.sendEventsBatch(eventsQueuedForBatchSending)
            eventsQueuedForBatchSending.clear()
        }
    }
}
