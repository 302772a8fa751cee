/*
 * Binds the app's router interfaces to their implementations in the Dagger graph. Some providers
 * build the implementation directly, with no arguments or with helper dependencies. The rest take
 * an implementation that Dagger builds elsewhere and return it as the interface, acting as a plain
 * type binding. Many routers take an IFragmentRouter, which this module resolves through
 * provideFragmentRouter to FragmentUtilWrapper. @Singleton-marked providers hand out one cached
 * instance per scoped component; unmarked ones run again for each injection point.
 */
package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.navigation.BrowserRouterImpl
import tv.twitch.android.broadcast.routers.BroadcastRouterImpl
import tv.twitch.android.catalog.router.CatalogRouterImpl
import tv.twitch.android.core.activities.ActivityRouterImpl
import tv.twitch.android.core.activities.webview.WebViewRouterImpl
import tv.twitch.android.core.fragments.routing.FragmentUtilWrapper
import tv.twitch.android.feature.broadcast.irl.routing.IrlBroadcastRouterImpl
import tv.twitch.android.feature.browse.router.BrowseVerticalsRouterImpl
import tv.twitch.android.feature.channelprefs.ChannelPreferencesRouter
import tv.twitch.android.feature.clip.editor.ClipEditorRouter
import tv.twitch.android.feature.collections.CollectionsRouterImpl
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedRouterImpl
import tv.twitch.android.feature.discovery.router.DiscoveryRouterImpl
import tv.twitch.android.feature.esports.EsportsRouterImpl
import tv.twitch.android.feature.expandable.ads.routers.ExpandableAdsRouterImpl
import tv.twitch.android.feature.followed.router.FollowedRouterImpl
import tv.twitch.android.feature.gueststar.routers.GuestStarRouterImpl
import tv.twitch.android.feature.notification.center.NotificationCenterRouterImpl
import tv.twitch.android.feature.pictureinpicture.PictureInPictureServiceStarterImpl
import tv.twitch.android.feature.pictureinpicture.pub.PictureInPictureServiceStarter
import tv.twitch.android.feature.prime.linking.routers.PrimeLinkingRouterImpl
import tv.twitch.android.feature.referral.link.ReferralLinkRouterImpl
import tv.twitch.android.feature.settings.menu.SettingsMenuRouterImpl
import tv.twitch.android.feature.share.bug.report.ShareBugReportRouterImpl
import tv.twitch.android.feature.social.UserSearchRouterImpl
import tv.twitch.android.feature.stories.composer.router.StoriesComposerRouterImpl
import tv.twitch.android.feature.stories.theatre.router.StoriesTheatreRouterImpl
import tv.twitch.android.feature.stream.manager.StreamManagerRouterImpl
import tv.twitch.android.feature.theatre.TheatreRouterImpl
import tv.twitch.android.feature.viewer.main.debug.DebugRouterImpl
import tv.twitch.android.feature.viewer.main.router.MainActivityRouterImpl
import tv.twitch.android.login.LoginRouterImpl
import tv.twitch.android.routing.routers.ActivityRouter
import tv.twitch.android.routing.routers.BroadcastRouter
import tv.twitch.android.routing.routers.BrowseVerticalsRouter
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.CatalogRouter
import tv.twitch.android.routing.routers.CollectionsRouter
import tv.twitch.android.routing.routers.DebugRouter
import tv.twitch.android.routing.routers.DiscoveryFeedRouter
import tv.twitch.android.routing.routers.DiscoveryRouter
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.EsportsRouter
import tv.twitch.android.routing.routers.FollowedRouter
import tv.twitch.android.routing.routers.IChannelPreferencesRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.InspectionRouter
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.routing.routers.IrlBroadcastRouter
import tv.twitch.android.routing.routers.KisaDialogRouter
import tv.twitch.android.routing.routers.LandingRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.MainActivityRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.NotificationCenterRouter
import tv.twitch.android.routing.routers.PhoneRouter
import tv.twitch.android.routing.routers.PrimeLinkingRouter
import tv.twitch.android.routing.routers.RecommendationsRouter
import tv.twitch.android.routing.routers.ReferralLinkRouter
import tv.twitch.android.routing.routers.SettingsMenuRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.ShareBugReportRouter
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.routing.routers.TagsRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.routing.routers.TwoFactorAuthRouter
import tv.twitch.android.routing.routers.UserEducationRouter
import tv.twitch.android.routing.routers.UserSearchRouter
import tv.twitch.android.routing.routers.WebViewDialogRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.settings.SettingsRouterImpl
import tv.twitch.android.shared.display.ads.routers.ExpandableAdsRouter
import tv.twitch.android.shared.email.router.EmailRouterImpl
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.inspection.InspectionRouterImpl
import tv.twitch.android.shared.login.components.phonenumber.PhoneRouterImpl
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl
import tv.twitch.android.shared.navigation.IntentRouterImpl
import tv.twitch.android.shared.navigation.LandingRouterImpl
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper
import tv.twitch.android.shared.onboarding.usereducation.UserEducationRouterImpl
import tv.twitch.android.shared.permissions.KisaDialogRouterImpl
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.recommendations.routers.RecommendationsRouterImpl
import tv.twitch.android.shared.tags.TagsRouterImpl
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.webview.WebViewDialogFragmentUtil
import tv.twitch.android.feature.annual.recaps.RecapsRouterImpl
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.routing.routers.ModStrikeDialogRouter
import tv.twitch.android.routing.routers.SearchRouter
import tv.twitch.android.feature.onboarding.OnboardingRouterImpl
import tv.twitch.android.search.router.SearchRouterImpl
import tv.twitch.android.feature.social.WhisperRouterImpl
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeDialogRouterImpl
import tv.twitch.android.shared.ui.elements.dialog.DialogRouterImpl

/**
 * A concrete class with instance methods and a no-argument constructor, so Dagger can create the
 * module instance itself. Dagger keys each binding on the return type, not the method name. Each
 * router interface can therefore have only one provider across the component's modules; a second
 * provider for the same type fails at compile time.
 */
@Module
class RoutersModule {
    @Provides
    @Singleton
    fun provideActivityRouter(): ActivityRouter {
        return ActivityRouterImpl()
    }

    @Provides
    @Singleton
    fun provideBroadcastRouter(): BroadcastRouter {
        return BroadcastRouterImpl()
    }

    /**
     * This provider is unscoped, so each injection point gets a new BrowserRouterImpl built from
     * the three helpers Dagger resolves for that request.
     */
    @Provides
    fun provideBrowserRouter(
        deeplinkUrlHelper: DeeplinkUrlHelper,
        annotationSpanHelper: AnnotationSpanHelper,
        androidVersion: AndroidVersion
    ): BrowserRouter {
        return BrowserRouterImpl(deeplinkUrlHelper, annotationSpanHelper, androidVersion)
    }

    /**
     * The concrete ClipEditorRouter is exposed as its own type, so consumers inject the class
     * rather than an interface.
     */
    @Provides
    @Singleton
    fun provideClipEditRouter(): ClipEditorRouter {
        return ClipEditorRouter()
    }

    /**
     * The IFragmentRouter argument comes from provideFragmentRouter, which is unscoped. This
     * singleton keeps whichever wrapper instance it received when it was first created.
     */
    @Provides
    @Singleton
    fun provideDiscoveryFeedRouter(fragmentRouter: IFragmentRouter): DiscoveryFeedRouter {
        return DiscoveryFeedRouterImpl(fragmentRouter)
    }

    /**
     * This router combines three other routers: fragment navigation, intent navigation and the
     * player router. All three are resolved before the singleton is built once.
     */
    @Provides
    @Singleton
    fun provideEsportsRouter(fragmentRouter: IFragmentRouter, intentRouter: IntentRouter, playerRouter: PlayerRouter): EsportsRouter {
        return EsportsRouterImpl(fragmentRouter, intentRouter, playerRouter)
    }

    @Provides
    @Singleton
    fun provideFollowedRouter(fragmentRouter: IFragmentRouter): FollowedRouter {
        return FollowedRouterImpl(fragmentRouter)
    }

    @Provides
    fun provideLandingRouter(): LandingRouter {
        return LandingRouterImpl()
    }

    @Provides
    @Singleton
    fun provideNavTagManager(): NavTagManager {
        return NavTagManager
    }

    @Provides
    @Singleton
    fun providePictureInPictureStarter(): PictureInPictureServiceStarter {
        return PictureInPictureServiceStarterImpl()
    }

    @Provides
    @Singleton
    fun provideRecommendationsRouter(fragmentRouter: IFragmentRouter): RecommendationsRouter {
        return RecommendationsRouterImpl(fragmentRouter)
    }

    @Provides
    @Singleton
    fun provideReferralLinkRouter(fragmentRouter: IFragmentRouter): ReferralLinkRouter {
        return ReferralLinkRouterImpl(fragmentRouter)
    }

    @Provides
    @Singleton
    fun provideSettingsMenuRouter(fragmentRouter: IFragmentRouter): SettingsMenuRouter {
        return SettingsMenuRouterImpl(fragmentRouter)
    }

    @Provides
    @Singleton
    fun provideTagsRouter(fragmentRouter: IFragmentRouter): TagsRouter {
        return TagsRouterImpl(fragmentRouter)
    }

    @Provides
    @Singleton
    fun provideWebViewRouter(): WebViewRouter {
        return WebViewRouterImpl()
    }

    @Provides
    @Singleton
    fun provideMainActivityRouter(): MainActivityRouter {
        return MainActivityRouterImpl()
    }

    @Provides
    @Singleton
    fun provideBrowseVerticalsRouter(browseVerticalsRouterImpl: BrowseVerticalsRouterImpl): BrowseVerticalsRouter {
        return browseVerticalsRouterImpl
    }

    @Provides
    @Singleton
    fun provideCatalogRouter(catalogRouterImpl: CatalogRouterImpl): CatalogRouter {
        return catalogRouterImpl
    }

    /**
     * A class whose name lacks the Impl suffix is bound to the I-prefixed interface. Consumers
     * that ask for IChannelPreferencesRouter get this instance.
     */
    @Provides
    @Singleton
    fun provideChannelPreferencesRouter(channelPreferencesRouter: ChannelPreferencesRouter): IChannelPreferencesRouter {
        return channelPreferencesRouter
    }

    /**
     * This binding adds no scope, so whether consumers share an instance depends only on how
     * CollectionsRouterImpl itself is bound.
     */
    @Provides
    fun provideCollectionsRouter(collectionsRouterImpl: CollectionsRouterImpl): CollectionsRouter {
        return collectionsRouterImpl
    }

    /**
     * The method name refers to creator briefs, but Dagger uses only the return type. This binds
     * the stories composer router and the next method binds the stories theatre router.
     */
    @Provides
    @Singleton
    fun provideCreatorBriefsComposerRouter(impl: StoriesComposerRouterImpl): StoriesComposerRouter {
        return impl
    }

    @Provides
    @Singleton
    fun provideCreatorBriefsPlaybackRouter(impl: StoriesTheatreRouterImpl): StoriesTheatreRouter {
        return impl
    }

    @Provides
    @Singleton
    fun provideDebugRouter(debugRouterImpl: DebugRouterImpl): DebugRouter {
        return debugRouterImpl
    }

    @Provides
    @Singleton
    fun provideDiscoveryRouter(discoveryRouterImpl: DiscoveryRouterImpl): DiscoveryRouter {
        return discoveryRouterImpl
    }

    @Provides
    @Singleton
    fun provideEmailRouter(emailRouterImpl: EmailRouterImpl): EmailRouter {
        return emailRouterImpl
    }

    @Provides
    @Singleton
    fun provideExpandableAdsRouter(expandableAdsRouterImpl: ExpandableAdsRouterImpl): ExpandableAdsRouter {
        return expandableAdsRouterImpl
    }

    /**
     * This is the IFragmentRouter source for the discovery, followed, recommendations, referral,
     * settings menu, tags and esports routers above. Because it is unscoped, each of those routers
     * may receive a separately provided wrapper.
     */
    @Provides
    fun provideFragmentRouter(fragmentUtilWrapper: FragmentUtilWrapper): IFragmentRouter {
        return  fragmentUtilWrapper
    }

    @Provides
    fun provideGuestStarRouter(impl: GuestStarRouterImpl): GuestStarRouter {
        return impl
    }

    @Provides
    fun provideInspectionRouter(inspectionRouterImpl: InspectionRouterImpl): InspectionRouter {
        return inspectionRouterImpl
    }

    /**
     * The method name says helper, but the binding serves IntentRouter, which provideEsportsRouter
     * consumes.
     */
    @Provides
    fun provideIntentNavigationHelper(intentRouterImpl: IntentRouterImpl): IntentRouter {
        return intentRouterImpl
    }

    @Provides
    @Singleton
    fun provideIrlBroadcastRouter(irlBroadcastRouterImpl: IrlBroadcastRouterImpl): IrlBroadcastRouter {
        return irlBroadcastRouterImpl
    }

    @Provides
    fun provideKisaDialogRouter(kisaRouter: KisaDialogRouterImpl): KisaDialogRouter {
        return kisaRouter
    }

    @Provides
    @Singleton
    fun provideLoginRouter(loginRouterImpl: LoginRouterImpl): LoginRouter {
        return loginRouterImpl
    }

    @Provides
    @Singleton
    fun provideNotificationCenterRouter(impl: NotificationCenterRouterImpl): NotificationCenterRouter {
        return impl
    }

    @Provides
    @Singleton
    fun providePhoneRouter(phoneRouterImpl: PhoneRouterImpl): PhoneRouter {
        return phoneRouterImpl
    }

    @Provides
    @Singleton
    fun providePrimeLinkingRouter(primeLinkingRouterImpl: PrimeLinkingRouterImpl): PrimeLinkingRouter {
        return primeLinkingRouterImpl
    }

    @Provides
    @Singleton
    fun provideSettingsRouter(impl: SettingsRouterImpl): SettingsRouter {
        return impl
    }

    @Provides
    @Singleton
    fun provideShareBugReportRouter(shareBugReportRouterImpl: ShareBugReportRouterImpl): ShareBugReportRouter {
        return shareBugReportRouterImpl
    }

    @Provides
    @Singleton
    fun provideStreamManagerRouter(streamManagerRouter: StreamManagerRouterImpl): StreamManagerRouter {
        return streamManagerRouter
    }

    @Provides
    fun provideTheatreRouter(theatreRouterImpl: TheatreRouterImpl): TheatreRouter {
        return theatreRouterImpl
    }

    @Provides
    fun provideTwoFactorAuthRouter(twoFactorAuthRouterImpl: TwoFactorAuthRouterImpl): TwoFactorAuthRouter {
        return twoFactorAuthRouterImpl
    }

    @Provides
    fun provideUserEducationRouter(impl: UserEducationRouterImpl): UserEducationRouter {
        return impl
    }

    @Provides
    @Singleton
    fun provideUserSearchRouter(userSearchRouterImpl: UserSearchRouterImpl): UserSearchRouter {
        return userSearchRouterImpl
    }

    /**
     * The fragment utility itself implements WebViewDialogRouter and is returned as that
     * interface.
     */
    @Provides
    fun provideWebViewDialogRouter(webViewDialogFragmentUtil: WebViewDialogFragmentUtil): WebViewDialogRouter {
        return webViewDialogFragmentUtil
    }

    /**
     * Expression-bodied pass-throughs like this one behave the same as the block-bodied ones
     * above; none is scoped here.
     */
    @Provides
    fun provideDialogRouter(impl: DialogRouterImpl): DialogRouter = impl

    @Provides
    fun provideModStrikeDialogRouter(impl: ModStrikeDialogRouterImpl): ModStrikeDialogRouter = impl

    @Provides
    fun provideOnboardingRouter(impl: OnboardingRouterImpl): OnboardingRouter = impl

    @Provides
    fun provideRecapsRouter(impl: RecapsRouterImpl): RecapsRouter = impl

    @Provides
    fun provideSearchRouter(impl: SearchRouterImpl): SearchRouter = impl

    @Provides
    fun provideWhisperRouter(impl: WhisperRouterImpl): WhisperRouter = impl
}
