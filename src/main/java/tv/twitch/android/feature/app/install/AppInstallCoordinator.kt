/*
 * Bridges the app-install presenter to ad tracking. It passes its lifecycle events on to that
 * presenter and maps the presenter's tracking stream to tracker calls.
 * attachAppInstallComponentsForRx hands the presenter its container and bottom sheet.
 */
package tv.twitch.android.feature.app.install

import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ads.tracking.IAdTracker
import tv.twitch.android.shared.player.BottomSheetInterface

class AppInstallCoordinator @Inject constructor(
    private val appInstallPresenter: AppInstallPresenter,
    private val adTracker: IAdTracker
) : BasePresenter() {

    init {
        registerSubPresenterForLifecycleEvents(appInstallPresenter)
        directSubscribe(
            appInstallPresenter.trackingEventObservable()
        ) { trackingEvent ->
            val (event, metadata) = trackingEvent
            when (event){
                is AppInstallPresenter.Event.TrackAdBannerImpression -> {
                    // Impressions and dismissals both report the ad request info and creative id
                    // carried in the metadata.
                    adTracker.trackAdBannerImpression(metadata.adRequestInfo, metadata.creativeId)
                }
                is AppInstallPresenter.Event.CloseAdClicked -> {
                    adTracker.trackAdBannerDismiss(metadata.adRequestInfo, metadata.creativeId)
                }
                // Install and overflow clicks reach this stream too, but they produce no tracking
                // call here.
                AppInstallPresenter.Event.InstallClicked, AppInstallPresenter.Event.OverflowClicked -> {}
            }
        }
    }

    fun attachAppInstallComponentsForRx(
        rxLiveContainer: ViewGroup,
        bottomSheetInterface: BottomSheetInterface
    ) {
        // Both must be supplied before the presenter has a place to show its views and a bottom
        // sheet to drive.
        appInstallPresenter.setRxViewDelegateContainer(rxLiveContainer)
        appInstallPresenter.attachBottomSheetInterface(bottomSheetInterface)
    }

}
