/*
 * Dagger bindings for the stream manager fragment, built on the no-theatre chat module. The
 * fragment's argument bundle, or an empty one when it has none, feeds the channel, tracking and
 * stream-type providers, so these rely on the keys the navigation companion writes. Most other
 * providers return fixed values that configure shared chat, raid, activity-feed and stream-stats
 * components for this screen: bits, community points, raids and landscape layout are off, and
 * stream markers and polls are on. A single raid-panel event dispatcher is scoped to the fragment
 * and exposed as both provider and updater. Two binds map activity-feed interfaces to their
 * implementations.
 */
package tv.twitch.android.feature.stream.manager

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.feature.theatre.dagger.module.NoTheatreChatModule
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.activityfeed.data.ActivityFeedV2ItemProviderImpl
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider
import tv.twitch.android.shared.activityfeed.pub.routers.ActivityFeedRouter
import tv.twitch.android.shared.activityfeed.routers.ActivityFeedRouterImpl
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration
import tv.twitch.android.shared.ads.pub.EmptyTheatreAdsStateProvider
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.chat.ProfileCardLocation
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.creator.broadcast.stream.stats.StreamStatsViewDelegateFactory
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation
import tv.twitch.android.shared.raids.RaidsConfiguration
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium

@Module(includes = [NoTheatreChatModule::class])
internal abstract class StreamManagerFragmentModule {

    @Module
    companion object {

        @Provides
        fun provideArgs(fragment: StreamManagerFragment): Bundle = fragment.arguments ?: Bundle()

        @Provides
        fun provideChannelInfo(args: Bundle): ChannelInfo =
            args.getParcelable("channelInfo")
                ?: throw IllegalStateException("Trying to show a StreamManagerFragment without an associated model")

        @Provides
        @Named("medium")
        fun provideTrackingMedium(args: Bundle): String =
            args.getString("medium", "")

        @Provides
        @Named("content")
        fun provideTrackingContent(args: Bundle): String =
            args.getString("content", "")

        @Provides
        @Named("screenName")
        fun provideTrackingScreenName(): String {
            // Also exposed under the name ScreenName through provideChatScreenName.
            return "creator_mode_stream_manager"
        }

        @Provides
        fun provideProfileCardLocation(): ProfileCardLocation {
            return ProfileCardLocation.StreamManager
        }

        @Provides
        @Named("chatSubScreenName")
        fun provideChatViewSubScreen(): String {
            return "live_dashboard_chat"
        }

        @Provides
        fun provideRaidsConfiguration(): RaidsConfiguration {
            // Both flags are false, so raids are turned off for this screen.
            return RaidsConfiguration(
                isEnabled = false,
                disconnectOnInactive = false
            )
        }

        @Provides
        @Named("streamMarkerMedium")
        fun provideStreamMarkerMedium(): BookmarkMedium {
            return BookmarkMedium.MOBILE_DASHBOARD_CHAT
        }

        @Provides
        fun provideStreamType(args: Bundle): StreamType? {
            return if (args.containsKey("streamType")) {
                args.getSerializable("streamType") as StreamType
            } else {
                null
            }
        }

        @Provides
        fun provideChatViewConfiguration(): ChatViewConfiguration {
            // The compose bar and polls are shown in this chat.
            return ChatViewConfiguration(
                shouldShowComposeBar = true,
                shouldUpdateChatChannel = false,
                shouldShowPolls = true
            )
        }

        @Provides
        fun providesChatHeaderMode(): ChatHeaderMode = ChatHeaderMode.DEFAULT

        @Provides
        fun provideActivityFeedConfiguration(): ActivityFeedConfiguration =
            ActivityFeedConfiguration(
                showOverflowMenu = true,
                showSeeMoreBelowButton = true
            )

        @Provides
        @FragmentScope
        @Named("raidChannelShowPanel")
        fun provideRaidChannelShowPanelDispatcher() = SharedEventDispatcher<Unit>()

        @Provides
        @Named("raidChannelShowPanel")
        fun provideRaidChannelShowPanelProvider(
            @Named("raidChannelShowPanel") dispatcher: SharedEventDispatcher<Unit>
        ): DataProvider<Unit> = dispatcher

        @Provides
        @Named("raidChannelShowPanel")
        fun provideRaidChannelShowPanelUpdater(
            @Named("raidChannelShowPanel") dispatcher: SharedEventDispatcher<Unit>
        ): DataUpdater<Unit> = dispatcher

        /**
         * No stream model is supplied here, so dependents get an empty provider.
         */
        @Provides
        fun provideStreamModelDataProvider(): DataProvider<StreamModel> = EmptyDataProvider()

        @Provides
        fun providesEmotePickerLocationDataProvider(): DataProvider<EmotePickerLocation> =
            StaticDataProvider(EmotePickerLocation.Channel)

        @Provides
        @Named("bitsEnabled")
        fun provideBitsEnabled(): Boolean {
            return false
        }

        @Provides
        @Named("ScreenName")
        fun provideChatScreenName(@Named("screenName") screenName: String): String {
            return screenName
        }

        @Provides
        @Named("communityPointsEnabled")
        fun provideCommunityPointsEnabled(): Boolean {
            return false
        }

        @Provides
        @Named("streamMarkersEnabled")
        fun provideStreamMarkerEnabled(): Boolean {
            return true
        }

        @Provides
        fun provideTheatreAdsState(theatreAdsState: EmptyTheatreAdsStateProvider): TheatreAdsStateProvider {
            return theatreAdsState
        }

        @Provides
        @Named("isLandscapeSupported")
        fun providerIsLandscapeLayoutSupported(): Boolean {
            return false
        }

        @Provides
        fun provideStreamStatsViewDelegateFactory(
            activity: FragmentActivity,
            experience: Experience,
            @Named("isLandscapeSupported") isLandscapeLayoutSupported: Boolean,
            transitionHelper: TransitionHelper
        ) = StreamStatsViewDelegateFactory(activity, experience, isLandscapeLayoutSupported, transitionHelper)

        @Provides
        @Named("shouldShowResubNotificationPinnedMessage")
        fun providesShouldShowResubNotificationPinnedMessage(): Boolean {
            return false
        }
    }

    /**
     * Dagger hands out the implementation wherever the interface is requested, with no provider
     * body needed.
     */
    @Binds
    abstract fun bindActivityFeedRouter(router: ActivityFeedRouterImpl): ActivityFeedRouter

    @Binds
    abstract fun bindActivityFeedItemProvider(provider: ActivityFeedV2ItemProviderImpl): ActivityFeedItemProvider
}
