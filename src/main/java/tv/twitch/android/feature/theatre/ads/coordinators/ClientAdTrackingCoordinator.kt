/*
 * Groups the client ad tracking presenter, the ad tracker and the GDPR properties provider under
 * one presenter so that all three receive its lifecycle events together; the class adds no
 * behaviour of its own.
 */
package tv.twitch.android.feature.theatre.ads.coordinators

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.ClientAdTrackingPresenter
import tv.twitch.android.shared.ads.tracking.GdprPropertiesProvider

class ClientAdTrackingCoordinator @Inject constructor(
    clientAdTrackingPresenter: ClientAdTrackingPresenter,
    adTracker: AdTracker,
    gdprPropertiesProvider: GdprPropertiesProvider
) : BasePresenter() {
    init {
        registerSubPresentersForLifecycleEvents(
            clientAdTrackingPresenter,
            adTracker,
            gdprPropertiesProvider
        )
    }
}
