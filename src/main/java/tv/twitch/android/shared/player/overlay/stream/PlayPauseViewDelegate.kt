/*
 * Inflates the play/pause layout into a given container and shows one image button. The button's
 * icon, talkback text and visibility follow PlayPausePresenter.State, and each tap is reported as
 * a PlayPauseToggled event.
 */
package tv.twitch.android.shared.player.overlay.stream

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.player.overlay.R

/**
 * Because inflate is called with attachToRoot true, it returns the container itself, so this
 * delegate's root view is the container and findView searches the whole container.
 */
class PlayPauseViewDelegate(container: ViewGroup) :
    RxViewDelegate<PlayPausePresenter.State, PlayPauseViewDelegate.Event>(
        LayoutInflater.from(container.context).inflate(R.layout.play_pause_view, container, true)
    ) {

    sealed class Event : ViewDelegateEvent {
        object PlayPauseToggled : Event()
    }

    private val playPauseButton: ImageView = findView(R.id.play_pause_button)

    init {
        // Starts hidden so nothing shows until the first render.
        playPauseButton.visibilityForBoolean(false)

        playPauseButton.setOnClickListener {
            pushEvent(Event.PlayPauseToggled)
        }
    }

    override fun render(state: PlayPausePresenter.State) {
        when (state) {
            PlayPausePresenter.State.Paused -> {
                playPauseButton.visibilityForBoolean(true)
                playPauseButton.setImageResource(drawable.ic_play_arrow)
                playPauseButton.contentDescription = context.getString(string.resume_vod_talkback)
            }
            PlayPausePresenter.State.Playing -> {
                playPauseButton.visibilityForBoolean(true)
                playPauseButton.setImageResource(drawable.ic_pause)
                playPauseButton.contentDescription = context.getString(string.pause_vod_talkback)
            }
            // Only visibility changes here, so the icon and description from the last Paused or
            // Playing render stay set for when the button reappears.
            PlayPausePresenter.State.Hidden -> {
                playPauseButton.visibilityForBoolean(false)
            }
        }
    }

}
