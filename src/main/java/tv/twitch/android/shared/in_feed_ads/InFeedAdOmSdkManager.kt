/*
 * Tracks measurement for in-feed ads, keyed by item id. Preloading an ad creates a new measurement
 * presenter, ties it to this presenter's lifecycle and attaches the web view. Viewability
 * impressions are then tracked at most once per item id.
 */
package tv.twitch.android.shared.in_feed_ads

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.display.ads.measurement.OmSdkDisplayAdMeasurementPresenter

class InFeedAdOmSdkManager @Inject constructor(
    private val presenterProvider: Provider<OmSdkDisplayAdMeasurementPresenter>
) : BasePresenter() {
    private val omSdkPresenterMap = mutableMapOf<String, OmSdkDisplayAdMeasurementPresenter>()
    private val omSdkImpressionMap = mutableMapOf<String, Boolean>()

    fun onAdPreloaded(itemId: String, inFeedAdWebView: InFeedAdWebView) {
        val presenter = presenterProvider.get()
        registerSubPresenterForLifecycleEvents(presenter)

        // Preloading the same id again replaces the stored presenter, and the earlier presenter
        // stays registered for lifecycle events.
        omSdkPresenterMap[itemId] = presenter
        presenter.attachWebView(inFeedAdWebView)
    }

    fun onViewabilityImpression(itemId: String) {
        // The id is marked even when no presenter is stored for it, so a later call for that id
        // does nothing.
        if (omSdkImpressionMap[itemId] != true) {
            omSdkImpressionMap[itemId] = true
            omSdkPresenterMap[itemId]?.trackViewabilityImpression()
        }
    }
}
