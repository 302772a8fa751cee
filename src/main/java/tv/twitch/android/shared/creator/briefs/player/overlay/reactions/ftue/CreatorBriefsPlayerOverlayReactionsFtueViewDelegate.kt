/*
 * Renders the reactions FTUE state: ShowFtue fills the emote image and labels and fades the
 * container in, and HideFtue fades it out.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.ftue

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsFtueBinding
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.ftue.CreatorBriefsPlayerOverlayReactionsFtuePresenter.State
import tv.twitch.android.shared.ui.elements.AnimationUtil

class CreatorBriefsPlayerOverlayReactionsFtueViewDelegate(private val binding: BriefsReactionsFtueBinding) :
    RxViewDelegate<State, ViewDelegateEvent>(binding.root) {
    /**
     * State has only these two sealed subclasses, so every state takes one branch.
     */
    override fun render(state: State) {
        if (state is State.ShowFtue) {
            showFtue(state)
        } else if (state is State.HideFtue) {
            hideFtue()
        }
    }

    private fun showFtue(state: State) {
        binding.emote.setImageBitmap(state.icon)
        // type is a string resource id resolved against the view's context.
        binding.reactionType.text = context.getString(state.type)
        // Wraps the name in colons, so abc becomes :abc:.
        binding.reactionEmoteName.text = ":${state.emoteName}:"
        AnimationUtil.fadeIn(binding.ftueContainer)
    }

    private fun hideFtue() {
        AnimationUtil.fadeOut(binding.ftueContainer)
    }
}
