package tv.twitch.android.shared.video.ads.sdk.player.preload

import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.shared.video.ads.sdk.player.SizeConstrainedSurfaceView

/**
 * Makes the ad player's view: a size-constrained surface that plays into the given container.
 */
class PreloadClientVideoAdPlayerViewDelegateFactory @Inject constructor() {

    fun createViewDelegate(container: ViewGroup): PreloadClientVideoAdPlayerViewDelegate =
        PreloadClientVideoAdPlayerViewDelegate(container, SizeConstrainedSurfaceView(container.context))
}
