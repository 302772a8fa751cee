/*
 * Turns clicks on the player overlay header into presenter events and shows or hides the header's
 * views for each overlay mode. The click listeners set up in init push Event objects. render then
 * picks what to show from the mode. Hidden clears the whole header. Expanded shows the back button
 * plus either the metadata text or the option buttons. MiniPlayer only hides the tooltip. Showing
 * the metadata text hides the option buttons, and showing the option buttons hides the metadata
 * text. The chat-mode tooltip is pinned below the settings button by editing the constraints of
 * the shared root.
 */
package tv.twitch.android.shared.player.overlay

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.gms.cast.framework.CastButtonFactory
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.chromecast.setIconColor
import tv.twitch.android.shared.player.overlay.databinding.PlayerControlOverlayBinding
import tv.twitch.android.shared.ui.elements.popup.TooltipPosition
import tv.twitch.android.shared.ui.elements.popup.TooltipViewDelegate

class RxPlayerOverlayHeaderViewDelegate(
    private val viewBinding: PlayerControlOverlayBinding,
    private val chromecastHelper: ChromecastHelper
) : RxViewDelegate<RxPlayerOverlayHeaderPresenter.State, RxPlayerOverlayHeaderViewDelegate.Event>(viewBinding.root) {
    /**
     * Each click listener in init pushes exactly one of these singleton objects, so subscribers
     * tell the buttons apart by type alone.
     */
    sealed class Event : ViewDelegateEvent {
        object MinimizePlayerClicked : Event()
        object AudioSettingsClicked : Event()
        object InfoClicked : Event()
        object ShareClicked : Event()
        object SettingsClicked : Event()
        object CreateClipClicked : Event()
    }

    /**
     * Created on first access, which is the first render call because every mode branch touches
     * it. Setup runs once: the tooltip is attached to the root and anchored to the settings
     * button.
     */
    private val customizeChatModeSwitchingShortcutTooltip by lazy {
        TooltipViewDelegate(context).apply {
            setUpTooltip(this)
        }
    }

    init {
        viewBinding.backButton.setOnClickListener { pushEvent(Event.MinimizePlayerClicked) }
        viewBinding.audioAndSubtitles.setOnClickListener { pushEvent(Event.AudioSettingsClicked) }
        viewBinding.info.setOnClickListener { pushEvent(Event.InfoClicked) }
        viewBinding.shareButton.setOnClickListener { pushEvent(Event.ShareClicked) }
        viewBinding.settingsButton.setOnClickListener { pushEvent(Event.SettingsClicked) }
        viewBinding.createClipButton.setOnClickListener { pushEvent(Event.CreateClipClicked) }

        // Get the chromecast button up and running
        if (chromecastHelper.showChromecastUi()) {
            val castBtn = viewBinding.castButton
            CastButtonFactory.setUpMediaRouteButton(
                /* context = */ castBtn.context.applicationContext,
                /* mediaRouteButton = */ castBtn
            )

            // Set our cast button color
            viewBinding.castButton.setIconColor(R.color.white)
        }
    }

    override fun render(state: RxPlayerOverlayHeaderPresenter.State) {
        // MiniPlayer changes only the tooltip. Button and metadata visibility stay as the last
        // Hidden or Expanded render left them.
        when (state.mode) {
            PlayerOverlayMode.Hidden -> {
                viewBinding.backButton.visibility = View.GONE
                customizeChatModeSwitchingShortcutTooltip.setVisible(false)
                hidePlayerOverlayOptions()
                hidePlayerOverlayMetadata()
            }
            PlayerOverlayMode.Expanded -> {
                // The tooltip appears only in Expanded mode and only while the state flag is set.
                customizeChatModeSwitchingShortcutTooltip.setVisible(state.isTooltipVisible)
                showPlayerOverlayHeader(state.viewModel)
            }
            PlayerOverlayMode.MiniPlayer -> {
                customizeChatModeSwitchingShortcutTooltip.setVisible(false)
            }
        }
    }

    /**
     * The back button shows for both model kinds. The model type picks which group appears, and
     * the other group is hidden so views from a previous model do not stay on screen.
     */
    private fun showPlayerOverlayHeader(model: PlayerOverlayHeaderViewModel) {
        viewBinding.backButton.visibility = View.VISIBLE
        when (model) {
            is PlayerOverlayHeaderViewModel.ContentMetadataOnly -> {
                viewBinding.contentMetadataTitle.setTextAndVisibilityIfValid(model.contentMetadataTitle)
                viewBinding.contentMetadataDetails.setTextAndVisibilityIfValid(model.contentMetadataDetails)
                hidePlayerOverlayOptions()
            }
            is PlayerOverlayHeaderViewModel.PlayerOverlayOptions -> {
                viewBinding.audioAndSubtitles.visibilityForBoolean(model.isAudioOptionVisible)
                viewBinding.info.visibilityForBoolean(model.isInfoOptionVisible)
                viewBinding.shareButton.visibilityForBoolean(model.isShareOptionVisible)
                viewBinding.settingsButton.visibilityForBoolean(model.isStreamSettingsVisible)
                viewBinding.createClipButton.visibilityForBoolean(model.isClipsOptionVisible)
                viewBinding.castButton.visibilityForBoolean(model.isCastOptionVisible)
                // The mature disclosure container follows the option buttons: it is shown here and
                // hidden in hidePlayerOverlayOptions.
                viewBinding.matureDisclosureContainer.visibility = View.VISIBLE

                // A null description leaves the info button's current content description as it
                // was instead of clearing it.
                model.infoOptionContentDescription?.let {
                    viewBinding.info.contentDescription = it
                }
                hidePlayerOverlayMetadata()
            }
        }
    }

    /**
     * Hides all six option buttons and the mature disclosure container. Used by Hidden mode and by
     * the metadata-only model.
     */
    private fun hidePlayerOverlayOptions() {
        viewBinding.audioAndSubtitles.visibility = View.GONE
        viewBinding.info.visibility = View.GONE
        viewBinding.shareButton.visibility = View.GONE
        viewBinding.settingsButton.visibility = View.GONE
        viewBinding.createClipButton.visibility = View.GONE
        viewBinding.castButton.visibility = View.GONE
        viewBinding.matureDisclosureContainer.visibility = View.GONE
    }

    private fun hidePlayerOverlayMetadata() {
        viewBinding.contentMetadataTitle.visibility = View.GONE
        viewBinding.contentMetadataDetails.visibility = View.GONE
    }

    /**
     * The tooltip must be a child of the root before applyTo runs, because applyTo only updates
     * the layout's own children. Cloning the root first keeps every other child's existing
     * constraints. The two connects then place the tooltip's top under the settings button's
     * bottom and line up their right edges.
     */
    private fun setUpTooltip(tooltip: TooltipViewDelegate) {
        tooltip.removeFromParentAndAddTo(viewBinding.root)
        tooltip.render(
            TooltipViewDelegate.State(
                TooltipPosition.BELOW_LEFT,
                StringResource.fromStringId(tv.twitch.android.core.strings.R.string.stream_settings_chat_mode_switch_tooltip)
            )
        )
        ConstraintSet().run {
            clone(viewBinding.root)
            connect(
                tooltip.contentView.id,
                ConstraintSet.TOP,
                viewBinding.settingsButton.id,
                ConstraintSet.BOTTOM
            )
            connect(
                tooltip.contentView.id,
                ConstraintSet.RIGHT,
                viewBinding.settingsButton.id,
                ConstraintSet.RIGHT
            )

            applyTo(viewBinding.root)
        }
    }
}
