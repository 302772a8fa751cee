/*
 * Renders the video options menu from presenter state and turns taps on its rows into events.
 * Factory inflates the menu layout, render hands an OptionsShown state to renderOptions, and
 * renderOptions sets up each option's view before showing the menu. Each click pushes an
 * OptionClicked event carrying that option's type and VodModel.
 */
package tv.twitch.android.shared.videos.list.optionsmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.videos.list.R

class VideoMoreOptionsMenuViewDelegate(context: Context, contentView: View) :
    RxViewDelegate<VideoMoreOptionsMenuPresenter.State, VideoMoreOptionsMenuViewDelegate.Event>(context, contentView) {

    class Factory @Inject constructor () {
        fun create(context: Context, parent: ViewGroup?): VideoMoreOptionsMenuViewDelegate {
            // Passing false inflates with the parent's layout params but leaves attaching the view
            // to the caller.
            val rootView = LayoutInflater.from(context).inflate(R.layout.video_options_menu, parent, false)
            return VideoMoreOptionsMenuViewDelegate(context, rootView)
        }
    }

    sealed class Event : ViewDelegateEvent {
        data class OptionClicked(val optionType: VideoMenuOptionType, val vodModel: VodModel) : Event()
    }

    /**
     * OptionsShown is the only state handled here.
     */
    override fun render(state: VideoMoreOptionsMenuPresenter.State) {
        when (state) {
            is VideoMoreOptionsMenuPresenter.State.OptionsShown -> renderOptions(state.options)
        }
    }

    private fun renderOptions(options: Iterable<VideoMenuOption>) {
        options.forEach { videoMenuOption ->
            (contentView.findViewById<View>(videoMenuOption.optionType.viewResId)).apply {
                visibilityForBoolean(videoMenuOption.isVisible)
                // Every render replaces the listener, so a tap reports the VodModel from the most
                // recent render.
                setOnClickListener {
                    eventDispatcher.pushEvent(Event.OptionClicked(videoMenuOption.optionType, videoMenuOption.vodModel))
                }
            }
        }
        // Shown only after every option's visibility and listener are set.
        show()
    }
}
