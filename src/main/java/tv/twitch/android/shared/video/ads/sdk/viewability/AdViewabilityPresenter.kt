/*
 * Connects ad viewability measurement to a VAST ad pod and the ad's view. The session creator
 * builds an ad session from the pod, and the session tracker initializes and starts it. The
 * tracker then receives friendly obstructions, tracking events, errors and click-throughs. A
 * failed session creation is reported to the client viewability tracker as verification error 104.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import android.view.View
import com.amazon.ads.video.R
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.models.ads.AdViewabilityModel
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.RequestBuilder

class AdViewabilityPresenter @Inject constructor(
    private val sessionCreator: AdViewabilitySessionCreator,
    private val sessionTracker: AdViewabilitySessionTracker,
    private val clientViewabilityTracker: ClientViewabilityTracker
) : BasePresenter(), ViewabilityMeasurement {

    /**
     * Holds the subscription from the latest prepare call; assigning a new one replaces the
     * earlier reference.
     */
    private var sessionManagerDisposable: Disposable? by AutoDisposeProperty()

    init {
        // Registers the creator and tracker so they follow this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(sessionCreator, sessionTracker)
    }

    /**
     * Synchronized so concurrent prepare calls don't race while swapping the held subscription.
     */
    @Synchronized
    override fun prepare(position: RequestBuilder.AdBreakPosition, adPod: VAST) {
        sessionManagerDisposable = sessionCreator.createAdSession(adPod).subscribe(
            {
                // Runs after the session is created and tags it with the ad break position.
                sessionTracker.initializeAdSession(it, position)
            }, {
                // 104: the ad session could not be initialized
                clientViewabilityTracker.trackAdVerificationError(
                    null,
                    104,
                    R.string.failed_to_initialize_ad_session,
                    it
                )
            }
        )
    }

    override fun startAdSession(view: View, adModel: AdViewabilityModel) =
        sessionTracker.startAdSession(view, adModel)

    override fun addFriendlyObstructions(list: List<Obstruction>) {
        sessionTracker.addFriendlyObstructions(list)
    }

    override fun onTrackingEvent(event: TrackingEvents.Event, adInfo: AdInfo) {
        // Takes the viewability model from AdInfo, then uses the same tracker call as the method
        // below.
        sessionTracker.onTrackingEvent(event, adInfo.adViewabilityModel)
    }

    override fun onViewabilityTrackingModelEvent(event: TrackingEvents.Event, adModel: AdViewabilityModel) {
        sessionTracker.onTrackingEvent(event, adModel)
    }

    override fun onError(error: AmazonVideoAdsError, message: String) {
        // Only the error reaches the tracker; the message is dropped.
        sessionTracker.onError(error)
    }

    override fun destroy() {
        onDestroy()
    }

    override fun reportClickThrough() {
        sessionTracker.reportClickThrough()
    }

    override fun fetchOmJsIfNeeded() {
        sessionCreator.fetchOmJsIfNeeded()
    }
}
