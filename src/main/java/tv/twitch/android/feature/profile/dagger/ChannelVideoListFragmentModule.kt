/*
 * Provides Dagger bindings for a channel's video list fragment, taking its values from the
 * fragment's arguments. The game id and the videos context come from the Bundle that provideArgs
 * supplies. The ChannelInfo is read straight from the fragment's arguments. The tracker combines
 * that channel with the header bound elsewhere under HEADER_EXTRA. The game name is always null
 * here.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.profile.ChannelVideoListFragment
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper
import tv.twitch.android.shared.videos.list.VideoListPresenter
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA
import tv.twitch.android.shared.videos.list.HEADER_EXTRA
import tv.twitch.android.shared.videos.list.VideoListTracker

@Module
class ChannelVideoListFragmentModule {
    companion object

    @Provides
    @Named(GAME_ID_EXTRA)
    fun provideGameId(arguments: Bundle): String? =
        arguments.getString("gameId")

    @Provides
    fun provideVideosContext(arguments: Bundle): VideoListPresenter.VideosContext {
        // Example: without a "fromProfileHome" argument this reads false and the context is
        // CHANNEL.
        val fromProfileHome = arguments.getBoolean("fromProfileHome",
                false)

        // If user navigates from profile home into videos page by game context, then the
        // videos fetched should only be for that specific channel with the game set.
        return if (fromProfileHome) VideoListPresenter.VideosContext.CHANNEL_BY_GAME
        else VideoListPresenter.VideosContext.CHANNEL
    }

    @Provides
    fun provideVideoListTracker(
        @Named(HEADER_EXTRA) header: String,
        channel: ChannelInfo,
        profileTrackerHelper: ProfileTrackerHelper,
        pageViewTracker: PageViewTracker
    ) = VideoListTracker(
        screenName = profileTrackerHelper.getScreenName(channel.id),
        subscreen = "profile_videos",
        targetUserId = channel.id,
        sectionHeader = header,
        pageViewTracker = pageViewTracker
    )

    @Provides
    fun provideArgs(fragment: ChannelVideoListFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideChannelInfo(fragment: ChannelVideoListFragment): ChannelInfo {
        // Reads the fragment's arguments directly instead of the provided Bundle, and throws when
        // "channelInfo" is absent.
        return fragment.arguments?.getParcelable("channelInfo")
            ?: throw IllegalStateException("ChannelInfo must be non-null")
    }

    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(): String? = null
}
