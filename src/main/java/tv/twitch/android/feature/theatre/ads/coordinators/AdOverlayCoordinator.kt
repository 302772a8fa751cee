package tv.twitch.android.feature.theatre.ads.coordinators

import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.theatre.ads.VideoAdOverlayPresenter
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/**
 * Places the video ad overlay (countdown, learn more) in the player's ad overlay frame, or moves it
 * to another frame, and ties its presenter to this coordinator's lifecycle.
 */
class AdOverlayCoordinator @Inject constructor(
    private val videoAdOverlayPresenter: VideoAdOverlayPresenter
) : BasePresenter() {

    init {
        registerSubPresenterForLifecycleEvents(videoAdOverlayPresenter)
    }

    fun attachAdOverlay(playerViewDelegate: PlayerViewDelegate) {
        attachOrReparentAdOverlayViewDelegate(playerViewDelegate.adOverlayFrame)
    }

    /**
     * The overlay's presenter adds its view to the newest container, taking it out of any earlier
     * one.
     */
    fun attachOrReparentAdOverlayViewDelegate(adOverlayFrame: ViewGroup) {
        videoAdOverlayPresenter.setViewDelegateContainer(adOverlayFrame.toContainer())
    }
}
