/*
 * Supplies the objects the IRL broadcast fragment's graph needs, and pulls in the scene and
 * feedback-form modules so one component gets all three. Several state holders are built once per
 * fragment as `StateObserverRepository` instances. The same instance is then handed out again as a
 * `DataProvider` and as a `DataUpdater`, so whatever writes through the updater is what readers of
 * the provider see. The UI view factories share one dark-themed context wrapper, so their views
 * look the same whatever the device's theme setting is.
 */
package tv.twitch.android.feature.broadcast.irl.dagger

import tv.twitch.android.shared.activityfeed.data.ActivityFeedV2ItemProviderImpl
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider
import android.content.ContextWrapper
import android.content.res.Configuration

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope

import javax.inject.Named

import tv.twitch.android.app.broadcast.BroadcastPermissionConfig
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.broadcast.irl.IrlBroadcastFragment
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.activityfeed.pub.routers.ActivityFeedRouter
import tv.twitch.android.shared.activityfeed.pub.routers.NoOpActivityFeedRouter
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration
import tv.twitch.android.shared.activityfeed.ui.notification.ActivityFeedNotificationViewFactory
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.tracking.IrlMinuteBroadcastTrackingProvider
import tv.twitch.android.shared.broadcast.tracking.MinuteBroadcastTrackingModel
import tv.twitch.android.shared.broadcast.ui.BroadcastButtonViewFactory
import tv.twitch.android.shared.creator.broadcast.stream.stats.StreamStatsViewDelegateFactory
import tv.twitch.android.shared.creator.stream.info.StreamInfoPreviewViewDelegateFactory
import tv.twitch.android.shared.creator.stream.info.StreamInfoSummary
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * A module describing various providers of properties/configurations used in the IRL Broadcast Fragment
 */
@Module(
    includes = [
        IrlBroadcastScenesModule::class,
        IrlBroadcastFeedbackFormModule::class
    ]
)
/**
 * The `includes` list merges the scene and feedback-form bindings into any component that installs
 * this module, so they need not be listed separately.
 */
class IrlBroadcastFragmentModule {

    @Provides
    fun provideActivityFeedConfiguration() = ActivityFeedConfiguration(
        showOverflowMenu = false,
        showSeeMoreBelowButton = false,
        disableContentEdgeGradient = true
    )

    @Provides
    fun provideIrlBroadcastPermissionConfig() = BroadcastPermissionConfig(
        isMicrophonePermissionRequired = true,
        isCameraPermissionRequired = true
    )

    /**
     * Unscoped, so `getUserModel()` runs again for each injection and returns the account's user
     * as it is at that moment.
     */
    @Provides
    fun provideChannelInfo(accountManager: TwitchAccountManager): ChannelInfo = accountManager.getUserModel()

    @Provides
    @Named
    fun provideContextWrapper(activity: FragmentActivity) : ContextWrapper {
        // Views inflated through this wrapper resolve their resources from `Theme_Twitch` rather
        // than the activity's own theme.
        val wrapper = ContextThemeWrapper(activity, R.style.Theme_Twitch)
        val configuration = Configuration()
        // A fresh `Configuration` is used and `uiMode` is overwritten with the night flag, so
        // night-qualified resources are picked even when the system is in light mode.
        configuration.uiMode = Configuration.UI_MODE_NIGHT_YES
        // This is applied straight after construction, before anything reads resources from the
        // wrapper, because a `ContextThemeWrapper` refuses an override once its resources exist.
        wrapper.applyOverrideConfiguration(configuration)
        return wrapper
    }

    /**
     * The stats view is built with the dark wrapper above and the landscape flag, so its layout
     * follows both.
     */
    @Provides
    fun provideStreamStatsViewFactory(
        @Named contextWrapper: ContextWrapper,
        experience: Experience,
        @Named isLandscape: Boolean,
        transitionHelper: TransitionHelper
    ) = StreamStatsViewDelegateFactory(contextWrapper, experience, isLandscape, transitionHelper)

    @Provides
    fun provideActivityFeedNotificationViewFactory(
        @Named anyContextWrapper: ContextWrapper
    ) = ActivityFeedNotificationViewFactory(anyContextWrapper)

    @Provides
    fun provideBroadcastButtonViewFactory(@Named anyContextWrapper: ContextWrapper) =
        BroadcastButtonViewFactory(anyContextWrapper)

    @Provides
    fun provideStreamInfoPreviewViewFactory(
        activity: FragmentActivity
    ) = StreamInfoPreviewViewDelegateFactory(activity)

    @Provides
    @FragmentScope
    fun provideStreamInfoSummaryRepository() = StateObserverRepository<StreamInfoSummary>()

    @Provides
    @Named("screenName")
    fun provideTrackingScreenName() = "mobile_irl_broadcast"

    /**
     * The value is null when the fragment has no arguments or no "medium" entry, so consumers must
     * accept a missing medium.
     */
    @Provides
    @Named("trackingMedium")
    fun provideTrackingMedium(fragment: IrlBroadcastFragment) =
        fragment.arguments?.getString("medium")

    @Provides
    @Named("chatSubScreenName")
    fun provideChatSubScreenName() = "chat"

    @Provides
    @FragmentScope
    @Named
    fun provideChatVisibilityRepository() = StateObserverRepository<Boolean>()

    /**
     * Scoped like the other repositories, so the camera chosen through the updater is the one
     * every provider reader observes.
     */
    @Provides
    @FragmentScope
    fun provideSelectedCameraRepository() =
        StateObserverRepository<SelectedCamera>()

    /**
     * A constant `true` is returned, so the landscape layout is always reported as supported for
     * this screen.
     */
    @Provides
    @Named
    fun providerIsLandscapeLayoutSupported() = true

    /**
     * This one repository is the single store behind both the session-id provider and the
     * session-id updater bindings.
     */
    @Provides
    @FragmentScope
    @Named
    fun provideBroadcastSessionIdRepository() = StateObserverRepository<String>()

    /** The activity feed's items: the channel's activity feed topic. */
    @Provides
    fun provideActivityFeedItemProvider(provider: ActivityFeedV2ItemProviderImpl): ActivityFeedItemProvider = provider

    /**
     * Activity feed navigation is routed to a no-op router, so this screen's feed gets no routing
     * behaviour from this binding.
     */
    @Provides
    fun provideActivityFeedNavigationHelper(
        noOpActivityFeedRouter: NoOpActivityFeedRouter
    ): ActivityFeedRouter = noOpActivityFeedRouter

    @Provides
    @Named
    fun provideBroadcastSessionIdProvider(@Named repository: StateObserverRepository<String>): DataProvider<String> =
        repository

    @Provides
    @Named
    fun provideBroadcastSessionIdUpdater(@Named repository: StateObserverRepository<String>): DataUpdater<String> =
        repository

    /**
     * Re-exposes the "chatSubScreenName" value ("chat") under the "ScreenName" qualifier, so both
     * names give the same string.
     */
    @Provides
    @Named("ScreenName")
    fun provideChatScreenName(@Named("chatSubScreenName") subScreenName: String) = subScreenName

    @Provides
    @Named
    fun provideChatVisibilityProvider(@Named repository: StateObserverRepository<Boolean>): DataProvider<Boolean> =
        repository

    @Provides
    @Named
    fun provideChatVisibilityUpdater(@Named repository: StateObserverRepository<Boolean>): DataUpdater<Boolean> =
        repository

    /**
     * Consumers that ask for the tracking model as a `DataProvider` get the IRL tracking provider
     * through this binding.
     */
    @Provides
    fun provideIrlMinuteBroadcastTrackingProvider(
        provider: IrlMinuteBroadcastTrackingProvider
    ): DataProvider<MinuteBroadcastTrackingModel> = provider

    @Provides
    fun provideSelectedCameraProvider(repository: StateObserverRepository<SelectedCamera>): DataProvider<SelectedCamera> =
        repository

    @Provides
    fun provideSelectedCameraUpdater(repository: StateObserverRepository<SelectedCamera>): DataUpdater<SelectedCamera> =
        repository

    /**
     * This returns the fragment-scoped repository, and the updater below returns the same one, so
     * summaries written there are read here.
     */
    @Provides
    fun provideStreamInfoSummaryProvider(repository: StateObserverRepository<StreamInfoSummary>): DataProvider<StreamInfoSummary> =
        repository

    @Provides
    fun provideStreamInfoSummaryUpdater(repository: StateObserverRepository<StreamInfoSummary>): DataUpdater<StreamInfoSummary> =
        repository

}
