package tv.twitch.android.shared.bits.meow

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.Event
import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.State

/**
 * Draws the bits purchase panel into one ComposeView: loading until the bundles arrive, then the
 * bundles, or the error panel. A hidden panel draws nothing.
 */
class MeowBitsPurchaseViewDelegate(
    context: Context,
    val view: ComposeView
) : RxViewDelegate<State, Event.ViewEvent>(context, view) {

    override fun render(state: State) {
        when (state) {
            is State.Initialized -> view.setContent { RenderOneContent(state, this)() }
            is State.Loaded -> view.setContent { RenderTwoContent(state, this)() }
            is State.Error -> view.setContent { RenderThreeContent(state, this)() }
            is State.Hidden -> view.setContent { }
        }
    }

    companion object {
        fun create(activity: FragmentActivity): MeowBitsPurchaseViewDelegate =
            MeowBitsPurchaseViewDelegate(activity, ComposeView(context = activity))
    }
}
