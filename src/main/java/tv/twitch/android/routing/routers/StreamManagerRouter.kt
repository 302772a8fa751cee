/*
 * Declares opening the stream manager for a channel; extras default to a new empty Bundle when
 * omitted.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.channel.ChannelInfo

interface StreamManagerRouter {
    fun showStreamManager(activity: FragmentActivity, channelInfo: ChannelInfo, medium: String?, extras: Bundle = Bundle())
}
