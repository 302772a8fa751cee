/*
 * Binds the trim overlay layout, turning taps on its apply, cancel and play/pause buttons into
 * events for the presenter. Rendering touches only the play/pause button: from State.isPlaying it
 * sets both the icon and the accessibility state description. Other State fields are ignored here.
 */
package tv.twitch.android.shared.stories.video.trimmer

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.stories.video.trimmer.StoriesVideoTrimmerEditorOverlayPresenter.State
import tv.twitch.android.shared.stories.video.trimmer.databinding.VideoTrimmerEditorOverlayBinding

class StoriesVideoTrimmerEditorOverlayViewDelegate(binding: VideoTrimmerEditorOverlayBinding) :
    RxViewDelegate<State, StoriesVideoTrimmerEditorOverlayViewDelegate.ViewEvent>(binding.root) {

    /**
     * Kept as a field because every render swaps this button's drawable and state description.
     */
    private val playPauseButton: ImageView = binding.playPauseButton

    init {
        binding.apply {
            // The listeners only emit events. Apply, cancel and playback effects all happen in the
            // presenter.
            applyButton.setOnClickListener { pushEvent(ViewEvent.ApplyTrimTapped) }
            cancelButton.setOnClickListener { pushEvent(ViewEvent.CancelTrimTapped) }
            playPauseButton.setOnClickListener { pushEvent(ViewEvent.TogglePlayPauseTapped) }
        }
    }

    override fun render(state: State) {
        renderPlayPauseButton(state.isPlaying)
    }

    private fun renderPlayPauseButton(isPlaying: Boolean) {
        // The icon shows what a tap will do, so a pause icon appears while playing and a play icon
        // while paused.
        if (isPlaying) renderPauseButton() else renderPlayButton()
    }

    private fun renderPlayButton() {
        playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(context, tv.twitch.android.core.ui.kit.resources.R.drawable.play)
        )
        // The description is set together with the icon, so screen readers announce "paused"
        // whenever the play icon is shown.
        ViewCompat.setStateDescription(
            playPauseButton,
            context.getString(R.string.creator_briefs_paused_state_description_talkback)
        )
    }

    private fun renderPauseButton() {
        playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(context, tv.twitch.android.core.ui.kit.resources.R.drawable.pause)
        )
        ViewCompat.setStateDescription(
            playPauseButton,
            context.getString(R.string.creator_briefs_playing_state_description_talkback)
        )
    }

    /**
     * Because this class is sealed, the presenter's when covers every event. A new event must also
     * be handled there.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        data object ApplyTrimTapped : ViewEvent()
        data object CancelTrimTapped : ViewEvent()
        data object TogglePlayPauseTapped : ViewEvent()
    }
}
