/*
 * Declares the ways to open a channel profile: by ChannelInfo, channel name, numeric channel ID,
 * clip ID, or an already loaded ProfileResponseModel. The three showProfile overloads differ in
 * the type of their second argument.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope

interface ProfileRouter {
    fun showProfile(activity: FragmentActivity, channelInfo: ChannelInfo, tag: NavTag? = null, shrinkMiniPlayer: Boolean = false, extras: Bundle? = null)

    fun showProfile(activity: FragmentActivity, channelName: String, displayName: String? = null, tag: NavTag? = null, extras: Bundle? = null)

    fun showProfile(activity: FragmentActivity, channelId: Int, channelName: String? = null, tag: NavTag? = null, shrinkMiniPlayer: Boolean = false, extras: Bundle? = null)

    fun showProfileWithClipId(activity: FragmentActivity, clipId: String, tag: NavTag?, extras: Bundle?)

    /**
     * Unlike the overloads above, nothing here has a default and navTag must be non-null.
     */
    fun showProfileDirectly(activity: FragmentActivity, profileResponseModel: ProfileResponseModel, navTag: NavTag, shrinkMiniPlayer: Boolean, scope: ProfileScope?, extras: Bundle?)

    /**
     * Example: buildProfileTag("foo") gives "ProfileFragment_foo"; two calls with equal names give
     * equal tags.
     */
    companion object {
        /**
         * The fragment tag of a channel's profile: one profile per channel name.
         */
        fun buildProfileTag(channelName: String): String = "ProfileFragment_$channelName"
    }
}
