package tv.twitch.android.shared.hypetrain.ongoing.banner.expandIcon

import android.content.Context
import android.widget.ImageView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * The banner's expand arrow: it points down while the expanded view is closed and up while it is
 * open.
 */
class HypeTrainExpandIconViewDelegate(
    context: Context,
    private val icon: ImageView,
) : RxViewDelegate<HypeTrainExpandIconPresenter.State, ViewDelegateEvent>(context, icon) {

    override fun render(state: HypeTrainExpandIconPresenter.State) {
        icon.rotation = when (state) {
            HypeTrainExpandIconPresenter.State.Collapsed -> 0f
            HypeTrainExpandIconPresenter.State.Expanded -> 180f
        }
    }
}
