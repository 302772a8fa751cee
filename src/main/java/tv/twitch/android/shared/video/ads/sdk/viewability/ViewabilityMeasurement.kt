package tv.twitch.android.shared.video.ads.sdk.viewability

import android.view.View
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.ads.AdViewabilityModel
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.video.ads.sdk.OnErrorListener
import tv.twitch.android.shared.video.ads.sdk.OnTrackingEventListener
import tv.twitch.android.shared.video.ads.sdk.RequestBuilder

/**
 * One viewability implementation receives tracking events, errors and lifecycle callbacks through
 * this single type.
 */
interface ViewabilityMeasurement : OnTrackingEventListener, OnErrorListener, LifecycleAware {
    /**
     * Takes the ad break position and parsed VAST for the ads to be measured.
     */
    fun prepare(adBreakPosition: RequestBuilder.AdBreakPosition, vast: VAST)

    /**
     * Fetches the OMSDK JavaScript file if it is not available yet.
     */
    fun fetchOmJsIfNeeded()

    /** Starts a viewability session and registers it with the provided [view].
     * @param view the view to register with the viewability session.
     * @param model the [AdViewabilityModel] containing the viewability properties.
     */
    fun startAdSession(view: View, model: AdViewabilityModel)

    fun destroy()

    fun onViewabilityTrackingModelEvent(event: TrackingEvents.Event, model: AdViewabilityModel)

    fun reportClickThrough()

    /**
     * Obstructions are passed as a list, so several can be registered in one call.
     */
    fun addFriendlyObstructions(obstructions: List<Obstruction>)
}
