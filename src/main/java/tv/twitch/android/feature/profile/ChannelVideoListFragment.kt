/*
 * Shows a channel's videos by plugging injected values into the shared VideoListFragment. The
 * presenter and VOD request type reach the base class through its overridden properties. The page
 * title depends on the injected videos context, and the empty-state title comes from a profile
 * string. The companion object lets the navigator turn a ChannelVideosList destination into this
 * fragment's graph id plus an argument bundle.
 */
package tv.twitch.android.feature.profile

import android.os.Bundle

import androidx.navigation.NavOptions

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.videos.list.HEADER_EXTRA
import tv.twitch.android.shared.videos.list.VideoListFragment
import tv.twitch.android.shared.videos.list.VideoListPresenter

class ChannelVideoListFragment : VideoListFragment() {
    @Inject
    @field:Named(HEADER_EXTRA)
    lateinit var sectionHeader: String

    @Inject
    lateinit var videoListPresenter: VideoListPresenter

    @Inject
    lateinit var videosContext: VideoListPresenter.VideosContext

    @Inject
    lateinit var vodRequestType: VodRequestType

    override val presenter: VideoListPresenter
        get() = videoListPresenter

    override val vodType: VodRequestType
        get() = vodRequestType

    override fun setupActionBar() {
        // If we're navigating to this fragment with a game then that means our
        // nav bar title needs to be set.
        if (videosContext == VideoListPresenter.VideosContext.CHANNEL_BY_GAME) {
            setPageTitle(sectionHeader)
        } else {
            super.setupActionBar()
        }
    }

    override val noContentConfigTitle: String
        get() = getString(StringsR.string.profile_videos_empty_title)

    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.ChannelVideosList> {
        override fun getDestinationId(): Int = R.id.channel_profile_video_list

        override fun createBundle(destination: NavigationDestination.ChannelVideosList): Bundle =
                destination.videoPlayArgsBundle.toBundle().apply {
                    putParcelable("channelInfo", destination.channel)
                    putString("sectionHeader", destination.title)
                    // This flag is derived, not stored: a destination with gameId "123" gives
                    // true, and one with no game id gives false, with gameId then put as null.
                    putBoolean("fromProfileHome", destination.gameId != null)
                    putString("gameId", destination.gameId)
                    putSerializable("VodContentType", destination.vodRequestType)
                }
    }
}
