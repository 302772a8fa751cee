/*
 * Binds the overlay's action buttons to click events and draws them from the actions presenter's
 * State. The init block wires each button to exactly one event and hides the fill and trim
 * buttons. render shows the whole bar only for Visible states. It then sets the fill button's
 * visibility, icon and accessibility state, sets the mention button's visibility, and tints the
 * text, emote and mention buttons by whether items can still be added.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.actions

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.creator.briefs.composer.overlay.databinding.BriefsOverlayActionsBinding

class BriefsOverlayActionsViewDelegate(
    private val binding: BriefsOverlayActionsBinding,
) : RxViewDelegate<BriefsOverlayActionsPresenter.State, BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent>(binding.root) {
    init {
        binding.textButton.setOnClickListener {
            pushEvent(BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.TextClicked)
        }

        binding.emoteButton.setOnClickListener {
            pushEvent(BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.EmoteClicked)
        }

        binding.mentionButton.setOnClickListener {
            pushEvent(BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.MentionClicked)
        }

        binding.fillButton.setOnClickListener {
            pushEvent(BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.FillClicked)
        }

        binding.trimButton.setOnClickListener {
            pushEvent(BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.TrimClicked)
        }

        // Fill and trim start hidden; of the two, only the fill button is shown again by render,
        // when isToggleFillEnabled is true.
        binding.fillButton visibilityForBoolean false
        binding.trimButton visibilityForBoolean false
    }

    override fun render(state: BriefsOverlayActionsPresenter.State) {
        // The base render runs before this class lays out the buttons.
        super.render(state)

        when (state) {
            is BriefsOverlayActionsPresenter.State.Visible -> {
                renderFillButton(state)
                renderItemButtons(state)
                binding.root visibilityForBoolean true
            }
            else -> {
                // Any state that is not Visible hides the whole bar; the buttons keep whatever
                // icons, tints and visibility the last Visible render gave them.
                binding.root visibilityForBoolean false
            }
        }
    }

    private fun renderFillButton(state: BriefsOverlayActionsPresenter.State.Visible) {
        binding.fillButton visibilityForBoolean state.isToggleFillEnabled
        // Camera reads isFilled and Clip reads fillClip; Text gives null, so the fill icon and
        // description stay as last set. For example, a Clip with fillClip true gets the fit
        // drawable and the fill-state description, and false swaps both.
        val itemState = when (state) {
            is BriefsOverlayActionsPresenter.State.Visible.Camera -> state.isFilled
            is BriefsOverlayActionsPresenter.State.Visible.Clip -> state.fillClip
            is BriefsOverlayActionsPresenter.State.Visible.Text -> null
        }
        itemState?.let {
            if (itemState) {
                setFillButtonImageAndState(R.drawable.fit, StringsR.string.creator_briefs_fill_video_state)
            } else {
                setFillButtonImageAndState(R.drawable.fill, StringsR.string.creator_briefs_fit_video_state)
            }
        }
    }

    private fun setFillButtonImageAndState(imageRes: Int, stateRes: Int) {
        binding.fillButton.setImageResource(imageRes)
        // The icon alone is not announced by accessibility services, so the current mode is also
        // set as the view's state description.
        ViewCompat.setStateDescription(binding.fillButton, context.getString(stateRes))
    }

    private fun renderItemButtons(state: BriefsOverlayActionsPresenter.State.Visible) {
        // GONE removes the mention button from the layout instead of leaving an empty gap.
        binding.mentionButton.visibility = if (state.isMentionsEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // When canAddItems is false the buttons get the opac_w_8 tint instead of white; this only
        // changes how they look, because the click listeners from init stay attached.
        val tintList = if (state.canAddItems()) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.opac_w_8))
        }
        tintButtons(tintList)
    }

    /**
     * Only the three item buttons are tinted; fill and trim keep their own tint.
     */
    private fun tintButtons(tintList: ColorStateList) {
        binding.textButton.imageTintList = tintList
        binding.emoteButton.imageTintList = tintList
        binding.mentionButton.imageTintList = tintList
    }
}
