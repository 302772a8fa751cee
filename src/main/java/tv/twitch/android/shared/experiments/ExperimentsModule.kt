package tv.twitch.android.shared.experiments

import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import tv.twitch.android.models.tags.TagSubOnlyLiveEligibilityProvider
import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.provider.experiments.helpers.ApplicationAnimationsExperiment
import tv.twitch.android.provider.experiments.helpers.CarouselRemoveViewBeforeAddingExperiment
import tv.twitch.android.provider.experiments.helpers.ContentClassificationLabelClipsExperiment
import tv.twitch.android.provider.experiments.helpers.CorePlayerAdaptiveAutoQualityExperiment
import tv.twitch.android.provider.experiments.helpers.CorePlayerSynchronizedReleaseExperiment
import tv.twitch.android.provider.experiments.helpers.CreatorSettingsMenuExperiment
import tv.twitch.android.provider.experiments.helpers.DeterministicLoadingExperiment
import tv.twitch.android.provider.experiments.helpers.DisableAudioOnlyExperiment
import tv.twitch.android.provider.experiments.helpers.HelpPagesExperiment
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.provider.experiments.helpers.LeaderboardsExperiment
import tv.twitch.android.provider.experiments.helpers.LeaderboardsWebViewSourceExperiment
import tv.twitch.android.provider.experiments.helpers.LowerBitsSkuExperiment
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment
import tv.twitch.android.provider.experiments.helpers.ParseAdPlayerEventExperiment
import tv.twitch.android.provider.experiments.helpers.PersonalizedBrowseExperiment
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment
import tv.twitch.android.provider.experiments.helpers.PrimeLinkingExperiment
import tv.twitch.android.provider.experiments.helpers.ScheduleManagementExperiment
import tv.twitch.android.provider.experiments.helpers.SignUpVerificationExperiment
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperiment
import tv.twitch.android.provider.experiments.helpers.SubscriberBadgeExperiment
import tv.twitch.android.provider.experiments.helpers.TargetingParamsProvider
import tv.twitch.android.provider.experiments.helpers.TcfExperiment
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperiment
import tv.twitch.android.provider.experiments.helpers.TurboUpsellExperiment
import tv.twitch.android.provider.experiments.helpers.WatchPartyExperiment
import tv.twitch.android.provider.experiments.helpers.WatchStreaksExperiment
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.NetworkRequestTrackingInterceptorImpl
import tv.twitch.android.shared.experiments.helpers.AnimatedEmotesExperimentImpl
import tv.twitch.android.shared.experiments.helpers.ApplicationAnimationsExperimentImpl
import tv.twitch.android.shared.experiments.helpers.CarouselRemoveViewBeforeAddingExperimentImpl
import tv.twitch.android.shared.experiments.helpers.ContentClassificationLabelClipsExperimentImpl
import tv.twitch.android.shared.experiments.helpers.CorePlayerAdaptiveAutoQualityExperimentImpl
import tv.twitch.android.shared.experiments.helpers.CorePlayerSynchronizedReleaseExperimentImpl
import tv.twitch.android.shared.experiments.helpers.CreatorSettingsMenuExperimentImpl
import tv.twitch.android.shared.experiments.helpers.DeterministicLoadingExperimentImpl
import tv.twitch.android.shared.experiments.helpers.DiscoveryFeedExperimentImpl
import tv.twitch.android.shared.experiments.helpers.FeaturedClipsExperimentImpl
import tv.twitch.android.shared.experiments.helpers.GuestStarExperimentImpl
import tv.twitch.android.shared.experiments.helpers.IvsBroadcastingExperimentImpl
import tv.twitch.android.shared.experiments.helpers.LeaderboardsExperimentImpl
import tv.twitch.android.shared.experiments.helpers.LeaderboardsWebViewSourceExperimentImpl
import tv.twitch.android.shared.experiments.helpers.LowerBitsSkuExperimentImpl
import tv.twitch.android.shared.experiments.helpers.MeowSubsExperimentImpl
import tv.twitch.android.shared.experiments.helpers.MizukageGenjutsuExperimentImpl
import tv.twitch.android.shared.experiments.helpers.MobileBroadcastingExperimentImpl
import tv.twitch.android.shared.experiments.helpers.NewGamePillExperimentImpl
import tv.twitch.android.shared.experiments.helpers.ParseAdPlayerEventExperimentImpl
import tv.twitch.android.shared.experiments.helpers.PersonalizedBrowseExperimentImpl
import tv.twitch.android.shared.experiments.helpers.PlayerPoolExperimentImpl
import tv.twitch.android.shared.experiments.helpers.PlayerSelectionExperimentImpl
import tv.twitch.android.shared.experiments.helpers.PrimeLinkingExperimentImpl
import tv.twitch.android.shared.experiments.helpers.ScheduleManagementExperimentImpl
import tv.twitch.android.shared.experiments.helpers.SignUpVerificationExperimentImpl
import tv.twitch.android.shared.experiments.helpers.StoriesExperimentImpl
import tv.twitch.android.shared.experiments.helpers.SubOnlyLiveExperiment
import tv.twitch.android.shared.experiments.helpers.SubsCtaLeaderboardExperimentImpl
import tv.twitch.android.shared.experiments.helpers.SubscriberBadgeExperimentImpl
import tv.twitch.android.shared.experiments.helpers.TargetingParamsProviderImpl
import tv.twitch.android.shared.experiments.helpers.TcfExperimentImpl
import tv.twitch.android.shared.experiments.helpers.TheatreOverlaySubscribeButtonExperimentImpl
import tv.twitch.android.shared.experiments.helpers.TurboUpsellExperimentImpl
import tv.twitch.android.shared.experiments.helpers.WatchPartyExperimentImpl
import tv.twitch.android.shared.experiments.helpers.WatchStreaksExperimentImpl
import tv.twitch.android.util.LazyBoolean

@Module
abstract class ExperimentsModule {

    @Module
    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideExperimentCache(): ExperimentCache {
            // ExperimentCache is a Kotlin object, so this always returns the same instance;
            // @Singleton only caches that reference.
            return ExperimentCache
        }

        /**
         * Unscoped, so the group is read again each time this Boolean is injected; a holder keeps
         * the value it got at injection, even if the group changes later.
         */
        @Provides
        @Named("discoverTabVerticalCardsEnabled")
        @JvmStatic
        fun provideDiscoverTabVerticalCardsExperimentEnabled(experimentHelper: ExperimentHelper): Boolean {
            // True only when the user is in the on group of this binary experiment.
            return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MGST_DISCOVER_VERTICAL_CARDS)
        }

        @Provides
        @Named("availabilityTrackingEnabled")
        @JvmStatic
        fun provideAvailabilityTrackingEnabled(experimentHelper: ExperimentHelper): Boolean {
            return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.AVAILABILITY_TRACKING)
        }

        @Provides
        @Named("gqlCloudflareBotScoreTracking")
        @JvmStatic
        fun provideGqlCloudflareBotScoreTracking(experimentHelper: ExperimentHelper): Boolean {
            return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GQL_CLOUDFLARE_BOT_SCORE_TRACKING)
        }

        /**
         * ExperimentHelper is taken as Lazy so building the interceptor does not build the helper;
         * the helper is created on the first isTrue call.
         */
        @Provides
        @JvmStatic
        fun provideNetworkRequestTrackingInterceptor(
            experimentHelperLazy: Lazy<ExperimentHelper>,
            analyticsTracker: AnalyticsTracker
        ): NetworkRequestTrackingInterceptor {
            return NetworkRequestTrackingInterceptorImpl(
                visageTrackingFeature = object : LazyBoolean {
                    // Runs on every call rather than once, so a change in the experiment group
                    // takes effect without rebuilding the interceptor.
                    override fun isTrue(): Boolean {
                        // Dagger's Lazy returns the same instance on every get after the first.
                        val experimentHelper = experimentHelperLazy.get()
                        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.VISAGE_TRACKING)
                    }
                },
                shouldLogToCrashlytics = false,
                analyticsTracker = analyticsTracker
            )
        }
    }

    @Binds @Singleton
    abstract fun bindsExperimentHelper(experimentHelper: ExperimentHelperImpl): ExperimentHelper

    @Binds
    abstract fun bindsAnimatedEmotesExperiment(experimentImpl: AnimatedEmotesExperimentImpl): AnimatedEmotesExperiment

    @Binds
    abstract fun bindsContentClassificationLabelClipsExperiment(impl: ContentClassificationLabelClipsExperimentImpl): ContentClassificationLabelClipsExperiment

    /**
     * AnnualRecapExperimentImpl is referenced without an import, so it is resolved from this
     * package.
     */
    @Binds
    abstract fun bindsAnnualRecapExperiment(annualRecapExperimentHelperImpl: AnnualRecapExperimentImpl): AnnualRecapExperiment

    @Binds
    abstract fun bindsCarouselRemoveViewBeforeAddingExperiment(experimentImpl: CarouselRemoveViewBeforeAddingExperimentImpl): CarouselRemoveViewBeforeAddingExperiment

    @Binds
    abstract fun bindsCorePlayerAdaptiveAutoQualityExperiment(experimentImpl: CorePlayerAdaptiveAutoQualityExperimentImpl): CorePlayerAdaptiveAutoQualityExperiment

    @Binds
    abstract fun bindsCorePlayerSynchronizedReleaseExperiment(experimentImpl: CorePlayerSynchronizedReleaseExperimentImpl): CorePlayerSynchronizedReleaseExperiment

    @Binds
    abstract fun bindsCreatorBriefsExperiment(experimentImpl: StoriesExperimentImpl): StoriesExperiment

    @Binds
    abstract fun bindsCreatorSettingsMenuExperiment(experimentImpl: CreatorSettingsMenuExperimentImpl): CreatorSettingsMenuExperiment

    @Binds
    abstract fun bindsDeterministicLoadingExperiment(experimentImpl: DeterministicLoadingExperimentImpl): DeterministicLoadingExperiment

    /**
     * DisableAudioOnlyExperimentImpl is resolved from this package, as it has no import.
     */
    @Binds
    abstract fun bindsDisableAudioOnlyExperiment(experimentImpl: DisableAudioOnlyExperimentImpl): DisableAudioOnlyExperiment

    @Binds
    abstract fun bindsHelpPagesExperiment(experimentImpl: HelpPagesExperimentImpl): HelpPagesExperiment

    @Binds
    abstract fun bindsDiscoveryFeedExperiment(experimentImpl: DiscoveryFeedExperimentImpl): DiscoveryFeedExperiment

    @Binds
    abstract fun bindsFeaturedClipsExperiment(experiment: FeaturedClipsExperimentImpl): FeaturedClipsExperiment

    @Binds
    abstract fun bindsGuestStarExperiment(experiment: GuestStarExperimentImpl): GuestStarExperiment

    @Binds
    abstract fun bindsIvsBroadcastingExperiment(broadcastingExperimentImpl: IvsBroadcastingExperimentImpl): IvsBroadcastingExperiment

    @Binds
    abstract fun bindsLeaderboardsExperiment(leaderboardsExperimentImpl: LeaderboardsExperimentImpl): LeaderboardsExperiment

    @Binds
    abstract fun bindsLeaderboardsWebViewExperiment(impl: LeaderboardsWebViewSourceExperimentImpl): LeaderboardsWebViewSourceExperiment

    @Binds
    abstract fun bindsLowerBitsSkuExperiment(experiment: LowerBitsSkuExperimentImpl): LowerBitsSkuExperiment

    @Binds
    abstract fun bindsMeowSubsExperiment(impl: MeowSubsExperimentImpl): MeowSubsExperiment

    @Binds
    abstract fun bindsMizukageGenjutsuExperiment(impl: MizukageGenjutsuExperimentImpl): MizukageGenjutsuExperiment

    @Binds
    abstract fun bindsMobileBroadcastingExperiment(impl: MobileBroadcastingExperimentImpl): MobileBroadcastingExperiment

    @Binds
    abstract fun bindsNewGamePillExperiment(impl: NewGamePillExperimentImpl): NewGamePillExperiment

    @Binds
    abstract fun bindsParseAdPlayerEventExperiment(parseAdPlayerEventExperiment: ParseAdPlayerEventExperimentImpl): ParseAdPlayerEventExperiment

    @Binds
    abstract fun bindsPersonalizedBrowseExperiment(personalizedBrowseExperiment: PersonalizedBrowseExperimentImpl): PersonalizedBrowseExperiment

    @Binds
    abstract fun bindsPlayerPoolExperiment(playerPoolExperimentImpl: PlayerPoolExperimentImpl): PlayerPoolExperiment

    @Binds
    abstract fun bindsPlayerSelectionExperiment(playerSelectionExperimentImpl: PlayerSelectionExperimentImpl): PlayerSelectionExperiment

    @Binds
    abstract fun bindsPrimeLinkingExperiment(experiment: PrimeLinkingExperimentImpl): PrimeLinkingExperiment

    @Binds
    abstract fun bindsSavantValueProvider(experimentHelper: ExperimentHelperImpl): SavantValueProvider

    @Binds
    abstract fun bindsScheduleManagementExperiment(impl: ScheduleManagementExperimentImpl): ScheduleManagementExperiment

    @Binds
    abstract fun bindsSignUpVerificationExperiment(experiment: SignUpVerificationExperimentImpl): SignUpVerificationExperiment

    @Binds
    abstract fun bindsSubsCtaLeaderboardExperiment(experiment: SubsCtaLeaderboardExperimentImpl): SubsCtaLeaderboardExperiment

    @Binds
    abstract fun bindsSubscriberBadgeExperiment(experimentImpl: SubscriberBadgeExperimentImpl): SubscriberBadgeExperiment

    /**
     * The parameter type is SubOnlyLiveExperiment, not an Impl class; it must implement
     * TagSubOnlyLiveEligibilityProvider for this binding to compile.
     */
    @Binds
    abstract fun bindsTagSubOnlyLiveEligibilityProvider(experimentHelper: SubOnlyLiveExperiment): TagSubOnlyLiveEligibilityProvider

    @Binds
    abstract fun bindsTargetingParamsProvider(impl: TargetingParamsProviderImpl): TargetingParamsProvider

    @Binds
    abstract fun bindsTcfExperiment(experiment: TcfExperimentImpl): TcfExperiment

    @Binds
    abstract fun bindsTheatreOverlaySubscribeButtonExperiment( experimentImpl: TheatreOverlaySubscribeButtonExperimentImpl): TheatreOverlaySubscribeButtonExperiment

    /**
     * The method name plays no part in resolution; this provides ApplicationAnimationsExperiment.
     */
    @Binds
    abstract fun bindsTransitionHelperExperiment(transitionHelperExperimentImpl: ApplicationAnimationsExperimentImpl): ApplicationAnimationsExperiment

    @Binds
    abstract fun bindsTurboUpsellExperiment(turboUpsellExperiment: TurboUpsellExperimentImpl): TurboUpsellExperiment

    @Binds
    abstract fun bindsWatchPartyExperiment(impl: WatchPartyExperimentImpl): WatchPartyExperiment

    @Binds
    abstract fun bindsWatchStreaksExperiment(experimentImpl: WatchStreaksExperimentImpl): WatchStreaksExperiment
}
