package tv.twitch.android.shared.player.overlay.ad

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * The overlay shown over a paused ad: a full-size container that the play/pause button is built
 * into. The button's own presenter decides whether it shows.
 */
class AdPausedOverlayViewDelegate(
    private val container: FrameLayout
) : RxViewDelegate<AdPausedOverlayPresenter.State, AdPausedOverlayPresenter.Event.View>(container.context, container) {

    fun getAdPausedOverlayContainer(): ViewGroup = container

    override fun render(state: AdPausedOverlayPresenter.State) = Unit
}

class AdPausedOverlayViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<AdPausedOverlayViewDelegate>() {

    override fun createViewDelegate(): AdPausedOverlayViewDelegate =
        AdPausedOverlayViewDelegate(
            FrameLayout(activity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )
}
