package tv.twitch.android.feature.theatre.watchparty

import android.view.ViewGroup
import android.widget.RelativeLayout
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * The container that the watch party SDK's player draws its video into.
 */
class PrimeVideoPlayerViewDelegate(
    private val playerContainer: RelativeLayout,
) : BaseViewDelegate(playerContainer) {
    fun getPlayerContainer(): ViewGroup = playerContainer
}
