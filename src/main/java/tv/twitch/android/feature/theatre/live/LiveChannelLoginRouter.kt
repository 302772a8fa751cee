package tv.twitch.android.feature.theatre.live

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.LoginRouter

/**
 * Opens the login screen from a channel's theatre, so that after login the app returns to that
 * channel's stream.
 */
class LiveChannelLoginRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val loginRouter: LoginRouter,
) {
    fun showLoginActivity(channelInfo: ChannelInfo, source: LoginSource) {
        val extras = Bundle().apply {
            putString("streamName", channelInfo.name)
            putInt("channelId", channelInfo.id)
            putBoolean("forceLaunchPlayer", true)
            putInt("destinationOrdinal", Destinations.Stream.ordinal)
        }
        loginRouter.showLoginActivity(activity, source, extras)
    }
}
