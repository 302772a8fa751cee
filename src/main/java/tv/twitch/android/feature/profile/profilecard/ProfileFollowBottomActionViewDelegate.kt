/*
 * Shows a bottom action view that offers to unfollow a channel and turns taps into events. The
 * factory inflates the layout, the init block wires the button, and render fills the label from an
 * Initialized state that carries the channel name.
 */
package tv.twitch.android.feature.profile.profilecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.profile.R

class ProfileFollowBottomActionViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<ProfileFollowBottomActionViewDelegate.State, ProfileFollowBottomActionViewDelegate.Event>(context, root) {

    sealed class State : ViewDelegateState {
        data class Initialized(val channelName: String) : State()
    }

    sealed class Event : ViewDelegateEvent {
        object UnfollowClicked : Event()
    }

    companion object {
        /**
         * Inflating with a null parent and attachToRoot false leaves the view detached, so whoever
         * creates the delegate must add it to a container.
         */
        fun create(inflater: LayoutInflater): ProfileFollowBottomActionViewDelegate = ProfileFollowBottomActionViewDelegate(
            inflater.context,
            inflater.inflate(R.layout.profile_follow_bottom_view, null, false)
        )
    }

    private val unfollowButton: View = root.findViewById(R.id.unfollow_button)
    private val unfollowText: TextView = root.findViewById(R.id.unfollow_text)

    init {
        unfollowButton.setOnClickListener {
            // The delegate only emits the event; acting on the unfollow is left to whatever
            // subscribes to its events.
            pushEvent(Event.UnfollowClicked)
        }
    }

    override fun render(state: State) {
        if (state is State.Initialized) {
            // The channel name is placed into the unfollow string as its format argument.
            unfollowText.text = context.getString(
                tv.twitch.android.core.strings.R.string.unfollow_channel_name,
                state.channelName
            )
        }
    }
}
