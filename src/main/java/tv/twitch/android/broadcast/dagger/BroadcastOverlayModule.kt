/*
 * Supplies the game broadcast overlay's graph. It gives the account's own user model as the
 * channel, a default refresh policy, live-video stream type and fixed tracking names. It
 * configures the activity feed with a no-op router, no overflow menu or see-more button, and the
 * V2 item provider. Two fragment-scoped objects are each exposed as a DataProvider and a
 * DataUpdater over the same instance: the overlay state repository and the error-alert event
 * dispatcher. Through them, parts of the overlay share one state and one event stream.
 */
package tv.twitch.android.broadcast.dagger

import tv.twitch.android.shared.activityfeed.data.ActivityFeedV2ItemProviderImpl
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayState
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.activityfeed.pub.routers.ActivityFeedRouter
import tv.twitch.android.shared.activityfeed.pub.routers.NoOpActivityFeedRouter
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration
import tv.twitch.android.shared.broadcast.models.BroadcastOverlayErrorAlert

@Module
class BroadcastOverlayModule {
    /**
     * The channel is the signed-in account's user model, so the overlay shows the broadcaster's
     * own channel.
     */
    @Provides
    fun provideChannelInfo(accountManager: TwitchAccountManager): ChannelInfo {
        return accountManager.userModel
    }

    @Provides
    fun provideRefreshPolicy(): RefreshPolicy {
        return RefreshPolicy.createDefault()
    }

    /**
     * Feed items get a router of the NoOpActivityFeedRouter type rather than a navigating one.
     */
    @Provides
    fun provideActivityFeedNavigationHelper() = NoOpActivityFeedRouter() as ActivityFeedRouter

    @Provides
    @Named("screenName")
    fun provideTrackingScreenName() = "mobile_game_broadcast"

    @Provides
    @Named("chatSubScreenName")
    fun provideChatSubScreenName() = "chat"

    @Provides
    fun provideStreamType(): StreamType {
        return StreamType.LIVE_VIDEO
    }

    /**
     * The overlay's feed has no overflow menu (its router opens nothing) and no see-more button.
     */
    @Provides
    fun provideActivityFeedConfiguration() = ActivityFeedConfiguration(
        showOverflowMenu = false,
        showSeeMoreBelowButton = false
    )

    /**
     * FragmentScope gives one repository per overlay fragment component; the provider and updater
     * casts further down both resolve to it.
     */
    @Provides
    @FragmentScope
    fun provideOverlayExpandedStateRepository(): StateObserverRepository<BroadcastOverlayState> {
        return StateObserverRepository()
    }

    /**
     * Same scoping as the state repository: one dispatcher per fragment component, shared by its
     * provider and updater casts.
     */
    @Provides
    @FragmentScope
    fun provideOverlayErrorAlertEventDispatcher(): SharedEventDispatcher<BroadcastOverlayErrorAlert> {
        return SharedEventDispatcher()
    }

    /**
     * Re-exposes the "screenName" value under "ScreenName", so consumers asking for either
     * qualifier get "mobile_game_broadcast".
     */
    @Provides
    @Named("ScreenName")
    fun provideChatScreenName(@Named("screenName") screenName: String) = screenName

    /**
     * No extra view container exists in this graph, and consumers receive null.
     */
    @Provides
    fun provideExtraViewContainer(): ExtraViewContainer? = null

    @Provides
    fun provideOverlayErrorAlertEventProvider(dispatcher: SharedEventDispatcher<BroadcastOverlayErrorAlert>) =
        dispatcher as DataProvider<BroadcastOverlayErrorAlert>

    @Provides
    fun provideOverlayErrorAlertEventUpdater(dispatcher: SharedEventDispatcher<BroadcastOverlayErrorAlert>) =
        dispatcher as DataUpdater<BroadcastOverlayErrorAlert>

    @Provides
    fun provideOverlayExpandedStateProvider(repository: StateObserverRepository<BroadcastOverlayState>) =
        repository as DataProvider<BroadcastOverlayState>

    @Provides
    fun provideOverlayExpandedStateUpdater(repository: StateObserverRepository<BroadcastOverlayState>) =
        repository as DataUpdater<BroadcastOverlayState>

    /** The activity feed's items: the channel's activity feed topic. */
    @Provides
    fun provideActivityFeedItemProvider(provider: ActivityFeedV2ItemProviderImpl): ActivityFeedItemProvider = provider
}
