/*
 * Binds the reactions touch overlay. A click on its touch handler view is emitted as
 * OutsideOfReactionsClicked, and render shows that view only while reactions are open.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsTouchOverlayBinding

class CreatorBriefsPlayerOverlayReactionsTouchViewDelegate(
    private val binding: BriefsReactionsTouchOverlayBinding
) : RxViewDelegate<CreatorBriefsPlayerOverlayReactionsTouchPresenter.State, CreatorBriefsPlayerOverlayReactionsTouchViewDelegate.ViewEvent>(
    binding.root
) {
    sealed class ViewEvent : ViewDelegateEvent {
        object OutsideOfReactionsClicked : ViewEvent()
    }

    init {
        binding.reactionsTouchHandler.setOnClickListener {
            pushEvent(ViewEvent.OutsideOfReactionsClicked)
        }
    }

    override fun render(state: CreatorBriefsPlayerOverlayReactionsTouchPresenter.State) {
        when (state) {
            // While visible, the handler view takes the taps that land on it. Set INVISIBLE, it
            // receives no touches, so taps reach the views beneath it.
            CreatorBriefsPlayerOverlayReactionsTouchPresenter.State.ReactionsOpen -> binding.reactionsTouchHandler.visibility =
                View.VISIBLE
            CreatorBriefsPlayerOverlayReactionsTouchPresenter.State.ReactionsCollapsed -> binding.reactionsTouchHandler.visibility =
                View.INVISIBLE
        }

    }

}
