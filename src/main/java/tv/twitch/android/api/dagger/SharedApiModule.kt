/*
 * Wires the app's Dagger graph so that code asking for a shared API interface, tracker or
 * experiment provider receives a concrete class from this package tree. The abstract @Binds
 * methods map each interface to an implementation that Dagger constructs itself. The companion's
 * @Provides functions hand back an injected implementation typed as its interface, and several of
 * them are scoped @Singleton. Nothing here holds state or needs a call order; Dagger reads the
 * annotations and generates the graph code.
 */
package tv.twitch.android.api.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.api.AmazonAccountConnectionApiImpl
import tv.twitch.android.api.AnimatedEmotesSettingCalloutApiImpl
import tv.twitch.android.api.AnimatedEmotesSettingsApiImpl
import tv.twitch.android.api.BitsApiImpl
import tv.twitch.android.api.ChannelApi
import tv.twitch.android.api.ClipsApi
import tv.twitch.android.api.CreatorGoalsApiImpl
import tv.twitch.android.api.GrandDadsApiImpl
import tv.twitch.android.api.LeaderboardApiImpl
import tv.twitch.android.api.TwitchAccountManagerUpdater
import tv.twitch.android.api.UserResidenceApiImpl
import tv.twitch.android.api.graphql.ClientIntegrityExperimentProviderImpl
import tv.twitch.android.api.graphql.ClientIntegrityTrackerImpl
import tv.twitch.android.api.graphql.NorvoMexTrackerImpl
import tv.twitch.android.api.graphql.TwitchCronetExperimentProvider
import tv.twitch.android.api.graphql.TwitchCronetTracker
import tv.twitch.android.api.tags.DebugTagInjectorImpl
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.models.tags.DebugTagInjector
import tv.twitch.android.network.NorvoMexTracker
import tv.twitch.android.network.clientintegrity.ClientIntegrityExperimentProvider
import tv.twitch.android.network.clientintegrity.ClientIntegrityTracker
import tv.twitch.android.network.graphql.cronet.CronetExperimentProvider
import tv.twitch.android.network.graphql.cronet.CronetTracker
import tv.twitch.android.shared.ads.pub.GrandDadsApi
import tv.twitch.android.shared.api.pub.billing.UserResidenceApi
import tv.twitch.android.shared.api.pub.bits.BitsApi
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.shared.api.pub.chatsettings.AnimatedEmotesSettingCalloutApi
import tv.twitch.android.shared.api.pub.chatsettings.AnimatedEmotesSettingsApi
import tv.twitch.android.shared.api.pub.clips.IClipsApi
import tv.twitch.android.shared.api.pub.creatorgoals.CreatorGoalsApi
import tv.twitch.android.shared.community.points.pub.CommunityPointsApi
import tv.twitch.android.shared.community.points.pub.GoalsApi
import tv.twitch.android.shared.communitypoints.network.CommunityPointsApiImpl
import tv.twitch.android.shared.communitypoints.network.GoalsApiImpl
import tv.twitch.android.shared.api.pub.leaderboards.LeaderboardApi
import tv.twitch.android.shared.schedule.management.network.ScheduleManagementApiImpl
import tv.twitch.android.shared.schedule.network.ScheduleApiImpl
import tv.twitch.android.shared.schedule.pub.ScheduleApi
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementApi
import tv.twitch.android.shared.subscriptions.pub.AmazonAccountConnectionApi

@Module
internal abstract class SharedApiModule {
    @Binds
    abstract fun bindDebugTagInjector(debugTagInjectorImpl: DebugTagInjectorImpl): DebugTagInjector

    @Binds
    abstract fun bindsAmazonAccountConnectionApi(amazonAccountConnectionApiImpl: AmazonAccountConnectionApiImpl): AmazonAccountConnectionApi

    @Binds
    abstract fun bindsAnimatedEmotesSettingCalloutApi(animatedEmotesSettingCalloutApiImpl: AnimatedEmotesSettingCalloutApiImpl): AnimatedEmotesSettingCalloutApi

    @Binds
    abstract fun bindsAnimatedEmotesSettingsApi(animatedEmotesSettingsApiImpl: AnimatedEmotesSettingsApiImpl): AnimatedEmotesSettingsApi

    @Binds
    abstract fun bindsBitsApi(bitsApiImpl: BitsApiImpl): BitsApi

    @Binds
    abstract fun bindsCreatorGoalsApi(creatorGoalsApiImpl: CreatorGoalsApiImpl): CreatorGoalsApi

    @Binds
    abstract fun bindsCommunityPointsApi(communityPointsApiImpl: CommunityPointsApiImpl): CommunityPointsApi

    @Binds
    abstract fun bindsGoalsApi(goalsApiImpl: GoalsApiImpl): GoalsApi

    @Binds
    abstract fun bindsGrandDadsApi(grandDadsApiImpl: GrandDadsApiImpl): GrandDadsApi

    @Binds
    abstract fun bindsIChannelApi(channelApi: ChannelApi): IChannelApi

    @Binds
    abstract fun bindsIClipsApi(clipsApi: ClipsApi): IClipsApi

    @Binds
    abstract fun bindsLeaderboardApi(leaderboardApiImpl: LeaderboardApiImpl): LeaderboardApi

    @Binds
    abstract fun bindsUserResidenceApi(userResidenceApiImpl: UserResidenceApiImpl): UserResidenceApi

    @Binds
    abstract fun bindsScheduleApi(scheduleApiImpl: ScheduleApiImpl): ScheduleApi

    @Binds
    abstract fun bindsScheduleManagementApi(scheduleManagementApiImpl: ScheduleManagementApiImpl): ScheduleManagementApi

    companion object {

        /**
         * Without a scope annotation, this binding adds no caching of its own, so any reuse of the
         * returned tracker depends on how TwitchCronetTracker itself is scoped.
         */
        @Provides
        fun provideCronetTracker(twitchCronetTracker: TwitchCronetTracker): CronetTracker {
            return twitchCronetTracker
        }

        @Provides
        fun provideNorvoMexTracker(norvoMexTracker: NorvoMexTrackerImpl): NorvoMexTracker {
            return norvoMexTracker
        }

        @Singleton
        @Provides
        fun provideCronetExperimentProvider(cronetExperimentProvider: TwitchCronetExperimentProvider): CronetExperimentProvider {
            return cronetExperimentProvider
        }

        /**
         * Scoped like the Cronet provider. Because ClientIntegrityExperimentProviderImpl caches
         * its experiment group lazily, sharing one instance means the group is read once per
         * component.
         */
        @Singleton
        @Provides
        fun provideClientIntegrityExperimentProvider(
            clientIntegrityTokenProvider: ClientIntegrityExperimentProviderImpl,
        ): ClientIntegrityExperimentProvider = clientIntegrityTokenProvider

        @Provides
        fun provideClientIntegrityTracker(
            clientIntegrityTracker: ClientIntegrityTrackerImpl,
        ): ClientIntegrityTracker = clientIntegrityTracker

        @Singleton
        @Provides
        fun provideLoggedInUserProvider(
            twitchAccountManagerUpdater: TwitchAccountManagerUpdater,
        ): LoggedInUserInfoProvider {
            return twitchAccountManagerUpdater
        }

        @Singleton
        @Provides
        fun provideLoggedInUserUpdater(
            twitchAccountManagerUpdater: TwitchAccountManagerUpdater,
        ): LoggedInUserInfoUpdater {
            return twitchAccountManagerUpdater
        }
    }
}
