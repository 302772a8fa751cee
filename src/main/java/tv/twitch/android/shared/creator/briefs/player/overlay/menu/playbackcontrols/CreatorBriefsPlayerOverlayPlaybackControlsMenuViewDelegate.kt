/*
 * Binds the two overlay buttons to the presenter's State and reports their clicks as events. A
 * click only emits a ViewEvent and changes nothing on screen by itself. The icon and accessibility
 * state description change only when the presenter pushes a new State and render runs. Each
 * button's visibility and image are set again on every render, so render doesn't depend on the
 * previous State.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.menu.playbackcontrols

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.resources.R.drawable
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsMenuOverlayPlaybackControlsBinding

class CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate(
    binding: BriefsMenuOverlayPlaybackControlsBinding,
) : RxViewDelegate<CreatorBriefsPlayerOverlayPlaybackControlsMenuPresenter.State, CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate.ViewEvent>(
    binding.root,
) {

    /**
     * Carries no data; the presenter works out the new value from its own State.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object PlayPauseToggled : ViewEvent()
        object MuteUnmuteToggled : ViewEvent()
    }

    private val playPauseButton: ImageView = binding.playPauseButton
    private val muteUnmuteButton: ImageView = binding.muteUnmuteButton

    init {
        // The icon isn't changed here; it waits for the next render.
        playPauseButton.setOnClickListener {
            pushEvent(ViewEvent.PlayPauseToggled)
        }

        muteUnmuteButton.setOnClickListener {
            pushEvent(ViewEvent.MuteUnmuteToggled)
        }
    }

    override fun render(state: CreatorBriefsPlayerOverlayPlaybackControlsMenuPresenter.State) {
        renderPlayPauseButton(state.showPlayPauseControl, state.isPlaying)
        renderMuteUnmuteButton(state.showMuteControl, state.isMuted)
    }

    /**
     * Visibility and icon are set independently, so a hidden button still gets the right icon for
     * when it is shown again.
     */
    private fun renderPlayPauseButton(show: Boolean, isPlaying: Boolean) {
        playPauseButton.visibilityForBoolean(show)
        
        // While playing, the button shows the pause icon, that is, the action it will perform.
        if (isPlaying) {
            renderPauseButton()
        } else {
            renderPlayButton()
        }
    }

    private fun renderMuteUnmuteButton(show: Boolean, isMuted: Boolean) {
        muteUnmuteButton.visibilityForBoolean(show)

        // The muted state shows the volume_mute icon and the unmuted state shows volume_max.
        if (isMuted) {
            renderMuteButton()
        } else {
            renderUnmuteButton()
        }
    }
    
    private fun renderPlayButton() {
        playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, drawable.play))
        // Sets the accessibility state description for TalkBack so screen reader users hear the
        // current state, not just the icon's label.
        ViewCompat.setStateDescription(
            playPauseButton,
            context.getString(
                string.creator_briefs_paused_state_description_talkback,
            ),
        )
    }

    private fun renderPauseButton() {
        playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, drawable.pause))
        ViewCompat.setStateDescription(
            playPauseButton,
            context.getString(
                string.creator_briefs_playing_state_description_talkback,
            ),
        )
    }
    
    private fun renderMuteButton() {
        muteUnmuteButton.setImageDrawable(ContextCompat.getDrawable(context, drawable.volume_mute))
        ViewCompat.setStateDescription(
            muteUnmuteButton,
            context.getString(
                string.creator_briefs_muted_state_description_talkback,
            ),
        )
    }

    private fun renderUnmuteButton() {
        muteUnmuteButton.setImageDrawable(ContextCompat.getDrawable(context, drawable.volume_max))
        ViewCompat.setStateDescription(
            muteUnmuteButton,
            context.getString(
                string.creator_briefs_unmuted_state_description_talkback,
            ),
        )
    }
}
