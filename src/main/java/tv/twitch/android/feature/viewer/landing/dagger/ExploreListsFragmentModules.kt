package tv.twitch.android.feature.viewer.landing.dagger

import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.app.consumer.dagger.factory.ClipsFeedListTrackerFactory
import tv.twitch.android.app.consumer.dagger.factory.VideoListTrackerFactory
import tv.twitch.android.core.fragments.FragmentDelegate
import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ExploreClipsListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.ExploreStreamsListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreSectionedVideoListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreVideoListFragment
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker
import tv.twitch.android.shared.videos.list.FETCH_LIMIT_KEY
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA
import tv.twitch.android.shared.videos.list.VideoContentType
import tv.twitch.android.shared.videos.list.VideoListTracker
import tv.twitch.android.util.Optional

/**
 * The lists of a category's explore page (its live streams, videos and clips tabs) and its videos'
 * "see all" list: the category's name (the "game" argument) and what each list's presenter reads.
 */
@Module
class ExploreClipsListFragmentModule {
    @Provides
    fun provideArgs(fragment: ExploreClipsListFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    fun provideFragment(fragment: ExploreClipsListFragment): Fragment = fragment

    @Provides
    fun provideFragmentDelegate(fragment: ExploreClipsListFragment) = FragmentDelegate(fragment)

    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "browse"

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = "browse"

    @Provides
    @Named("clipsSectionName")
    fun provideClipsSectionName(args: Bundle): String? = args.getString("game")

    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(args: Bundle): String? = args.getString("game")

    @Provides
    @Named(GAME_ID_EXTRA)
    fun provideGameId(): String? = null

    @Provides
    fun provideChannelInfo(): ChannelInfo? = null

    @Provides
    fun providePlayerType() = VideoRequestPlayerType.CLIP

    @Provides
    fun provideClipsFeedListTracker(factory: ClipsFeedListTrackerFactory): ClipsFeedListTracker = factory.create()
}

@Module
class ExploreStreamsListFragmentModule {
    @Provides
    fun provideArgs(fragment: ExploreStreamsListFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "browse"

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = "browse"

    @Provides
    @Named
    fun provideOptionalGameName(args: Bundle): Optional<String> = Optional.of(args.getString("game"))

    @Provides
    @Named("categoryId")
    fun provideOptionalCategoryId(): Optional<String> = Optional.empty()

    @Provides
    @Named
    fun providePreviousTrackingId(): String? = null

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? = args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun providePlayerType() = VideoRequestPlayerType.AUTOPLAY
}

@Module
class ExploreSectionedVideoListFragmentModule {
    @Provides
    fun provideArgs(fragment: ExploreSectionedVideoListFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = "browse"

    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(args: Bundle): String = checkNotNull(args.getString("game")) { "Must launch with a game" }

    @Provides
    @Named(GAME_ID_EXTRA)
    fun provideGameId(): String? = null

    @Provides
    @Named(FETCH_LIMIT_KEY)
    fun provideItemsPerRequest(): Int = 5

    @Provides
    fun provideGameModel(): GameModel? = null

    @Provides
    fun provideChannelInfo(): ChannelInfo? = null

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? = args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun provideContentTypes(): List<@JvmWildcard VideoContentType> = arrayListOf(
        VideoContentType.COLLECTIONS,
        VideoContentType.PAST_BROADCASTS,
        VideoContentType.PAST_PREMIERES,
        VideoContentType.UPLOADS,
        VideoContentType.HIGHLIGHTS
    )
}

@Module
class ExploreVideoListFragmentModule {
    @Provides
    fun provideArgs(fragment: ExploreVideoListFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    fun provideFragment(fragment: ExploreVideoListFragment): Fragment = fragment

    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(args: Bundle): String? = args.getString("game")

    @Provides
    @Named(GAME_ID_EXTRA)
    fun provideGameId(): String? = null

    @Provides
    @Named(FETCH_LIMIT_KEY)
    fun provideItemsPerRequest(args: Bundle): Int = args.getInt("ItemsPerRequest", 10)

    @Provides
    fun provideChannelInfo(): ChannelInfo? = null

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? = args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun provideVideoListTracker(factory: VideoListTrackerFactory): VideoListTracker = factory.create()
}
