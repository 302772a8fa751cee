/*
 * Fans tracking events and errors out to every registered listener. It implements both listener
 * interfaces, so it can be handed to any code expecting either one. Insertion-ordered sets mean
 * listeners are called in the order they were registered, and a listener added twice is called
 * only once.
 */
package tv.twitch.android.shared.video.ads.sdk

import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError

class TrackingEventAndErrorListener : OnTrackingEventListener, OnErrorListener {
    private val trackingListeners: MutableSet<OnTrackingEventListener>
    private val errorListeners: MutableSet<OnErrorListener>

    init {
        trackingListeners = LinkedHashSet<OnTrackingEventListener>()
        errorListeners = LinkedHashSet<OnErrorListener>()
    }

    fun addTrackingListener(listener: OnTrackingEventListener) {
        trackingListeners.add(listener)
    }

    fun addErrorListener(listener: OnErrorListener) {
        errorListeners.add(listener)
    }

    override fun onTrackingEvent(trackingEvent: TrackingEvents.Event, adInfo: AdInfo) {
        // Callbacks run one after another on the caller's thread; an exception from one listener
        // stops delivery to the listeners after it.
        for (listener in trackingListeners) {
            listener.onTrackingEvent(trackingEvent, adInfo)
        }
    }

    override fun onError(error: AmazonVideoAdsError, message: String) {
        for (listener in errorListeners) {
            listener.onError(error, message)
        }
    }
}
