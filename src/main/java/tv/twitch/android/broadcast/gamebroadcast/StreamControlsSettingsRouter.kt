package tv.twitch.android.broadcast.gamebroadcast

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsMainSettingsFragment
import tv.twitch.android.broadcast.gamebroadcast.settings.messages.MessageBubblesSettingsFragment
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Moves between the stream controls settings screens: the main settings as the activity's first
 * screen, and the message bubble settings on top of them.
 */
class StreamControlsSettingsRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun showStreamControlsMainSettings() {
        fragmentRouter.addFragmentIfEmpty(
            activity,
            StreamControlsMainSettingsFragment(),
            "StreamControlsMainSettingsFragmentTag",
            null
        )
    }

    fun showMessageBubbleSettings() {
        fragmentRouter.addOrRecreateFragment(
            activity,
            MessageBubblesSettingsFragment(),
            "MessageBubblesSettingsFragmentTag"
        )
    }
}
