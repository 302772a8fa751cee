package tv.twitch.android.shared.video.ads.sdk.refactor

import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.EventReporterKt

// creates a fresh event reporter and hooks it up to progress updates and lifecycle events
internal class EventReporterFactory1(private val pixelTrackingClient: PixelTrackingClient, private val adTracker: AdTracker, private val sideEffects: PreloadAdPlayerSideEffects2) :
    () -> EventReporterKt {

    /**
     * every call builds a new reporter and wires it to both hooks before returning, so callers
     * never get an unwired one.
     */
    override fun invoke(): EventReporterKt {
        return EventReporterKt(pixelTrackingClient, adTracker).also {
            sideEffects.observeProgressUpdatesFromEventReporter(it)
            sideEffects.registerSubPresenterForLifecycleEvents(it)
        }
    }
}
