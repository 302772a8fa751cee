/*
 * Declares, for each activity, a dagger-android subcomponent whose injector factory the root
 * component gathers into the map behind ConsumerApplication's DispatchingAndroidInjector. When an
 * activity asks to be injected, that map is looked up by the activity's class, and the generated
 * subcomponent fills its @Inject fields. Each subcomponent is a child of AppComponent, so it sees
 * every root binding plus the modules listed for that activity. Most lists repeat ActivityModule,
 * ActivityTypeCastModule and ActivityBindingsModule, and most add ActivityRoutersModule for the
 * activity-dependent routers. An activity that requests injection without an entry here fails at
 * run time, not at compile time.
 */
package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.LandingActivity
import tv.twitch.android.feature.drops.dagger.DropsNavigationModule
import tv.twitch.android.feature.expandable.ads.activity.ExpandableAdsActivity
import tv.twitch.android.feature.expandable.ads.dagger.ExpandableAdsActivityModule
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsSettingsActivity
import tv.twitch.android.broadcast.gamebroadcast.settings.dagger.StreamControlsSettingsActivityModule
import tv.twitch.android.core.activities.webview.WebViewActivity
import tv.twitch.android.broadcast.activity.BroadcastActivity
import tv.twitch.android.broadcast.dagger.BroadcastActionConfirmationActivityModule
import tv.twitch.android.broadcast.dagger.BroadcastActivityModule
import tv.twitch.android.broadcast.permission.BroadcastActionConfirmationActivity
import tv.twitch.android.app.core.dagger.modules.LandingActivityModule
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.feature.channelprefs.ChannelPreferencesActivity
import tv.twitch.android.feature.channelprefs.dagger.ChannelPreferencesActivityModule
import tv.twitch.android.feature.channelprefs.dagger.ChannelPreferencesFragmentsBindingModule
import tv.twitch.android.feature.forced.updates.dagger.ForcedUpdatesModule
import tv.twitch.android.feature.tos.update.dagger.TermsAndPolicyModule
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.dagger.MainActivityAccountFragmentsBindingModule
import tv.twitch.android.feature.viewer.main.dagger.CreatorModeFragmentsBindingModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityDebugFragmentsBindingModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityDebugModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityFragmentsBindingModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityRoutersModule
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.login.dagger.LoginActivityModule
import tv.twitch.android.search.dagger.SearchFragmentsBindingModule
import tv.twitch.android.feature.social.dagger.SocialFragmentsBindingModule
import tv.twitch.android.shared.gamesearch.dagger.CategorySearchDialogFragmentsBindingModule
import tv.twitch.android.shared.report.impl.dagger.WebViewReportFragmentsBindingModule
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.feature.viewer.landing.dagger.ViewerActivityModule
import tv.twitch.android.feature.viewer.landing.dagger.ViewerExploreNavModule
import tv.twitch.android.feature.viewer.landing.dagger.ViewerLandingActivityFragmentsBindingModule
import tv.twitch.android.feature.discovery.feed.dagger.DiscoveryFeedFragmentsBindingModule
import tv.twitch.android.feature.viewer.landing.dagger.ViewerLandingActivityModule
import tv.twitch.android.feature.viewer.landing.dagger.ViewerLandingAppBarModule
import tv.twitch.android.feature.viewer.landing.dagger.ViewerLandingNavModule
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.settings.dagger.SettingsActivityModule
import tv.twitch.android.settings.dagger.SettingsFragmentBindingModule
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.feature.gueststar.dagger.GuestStarActivityModule
import tv.twitch.android.feature.gueststar.dagger.GuestStarParticipationFragmentsBindingModule
import tv.twitch.android.feature.gueststar.dagger.GuestStarParticipationFragmentsProdBindingModule
import tv.twitch.android.feature.prime.linking.activity.PrimeLinkingActivity
import tv.twitch.android.feature.prime.linking.dagger.PrimeLinkingActivityModule
import tv.twitch.android.feature.clip.editor.dagger.ClipEditorEditTitleActivityBindingModule
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitleActivity
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.shared.chromecast.view.TwitchExpandedControllerActivity
import tv.twitch.android.shared.report.impl.dagger.RxMVPPortalWebViewReportFragmentsBindingModule
import tv.twitch.android.shared.chat.dagger.ChatDialogFragmentsBindingModule
import tv.twitch.android.shared.moderation.strikestatus.dagger.ModStrikeWarningDialogFragmentBindingModule
import tv.twitch.android.shared.moderation.strikestatus.dagger.ModStrikeTimeoutDialogFragmentBindingModule
import tv.twitch.android.feature.social.dagger.SocialDialogModule
import tv.twitch.android.feature.stories.composer.StoriesComposerActivity
import tv.twitch.android.feature.stories.composer.dagger.StoriesComposerActivityModule
import tv.twitch.android.feature.stories.composer.dagger.StoriesComposerFragmentBindingModule
import tv.twitch.android.shared.creator.briefs.data.dagger.CreatorBriefsActivityResultLaunchersModule

/**
 * The activities' injectors. Their modules are the activity's own; the application-wide routers
 * (RoutersModule, whose bindings are singletons) belong to the root component.
 */
@Module
abstract class ActivitiesBindingModule {
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            MainActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            MainActivityFragmentsBindingModule::class,
            MainActivityAccountFragmentsBindingModule::class,
            WebViewReportFragmentsBindingModule::class,
            RxMVPPortalWebViewReportFragmentsBindingModule::class,
            ChatDialogFragmentsBindingModule::class,
            ModStrikeWarningDialogFragmentBindingModule::class,
            ModStrikeTimeoutDialogFragmentBindingModule::class,
            TermsAndPolicyModule::class,
            ForcedUpdatesModule::class,
            MainActivityDebugModule::class,
            MainActivityDebugFragmentsBindingModule::class,
            ActivityRoutersModule::class,
            MainActivityRoutersModule::class,
            SearchFragmentsBindingModule::class,
            SocialFragmentsBindingModule::class,
            CreatorModeFragmentsBindingModule::class,
            CategorySearchDialogFragmentsBindingModule::class,
            SocialDialogModule::class,
            DiscoveryFeedFragmentsBindingModule::class,
            ViewerLandingAppBarModule::class,
        ]
    )
    /**
     * MainActivity has the widest graph here. Besides the shared modules, it pulls in the
     * fragment, dialog, debug, search, social and discovery modules. Any injectors those modules
     * contribute become children of this subcomponent and can use its activity-scoped bindings.
     * ViewerLandingAppBarModule and MainActivityDebugModule are also listed for
     * ViewerLandingActivity, and each subcomponent builds its own instances from them.
     */
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector(
        modules = [
            LandingActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
        ]
    )
    abstract fun contributeLandingActivity(): LandingActivity

    @ContributesAndroidInjector(
        modules = [
            LoginActivityModule::class,
            LoginActivityModule.FragmentsBindingModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeLoginActivity(): LoginActivity

    /**
     * This entry is scoped like MainActivity. Any injectors contributed by
     * ChannelPreferencesFragmentsBindingModule therefore share one instance of each
     * activity-scoped binding with the activity while it lives.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            ChannelPreferencesActivityModule::class,
            ChannelPreferencesFragmentsBindingModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeChannelPreferencesActivity(): ChannelPreferencesActivity

    /**
     * WebViewActivity gets only the three shared modules. It has no module of its own, no
     * ActivityRoutersModule and no scope, so each unscoped binding it injects is built fresh per
     * request.
     */
    @ContributesAndroidInjector(
        modules = [
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
        ]
    )
    abstract fun contributeWebViewActivity(): WebViewActivity

    /**
     * This entry is unscoped, with the activity's own module plus the shared set and
     * ActivityRoutersModule. The routers are built by their factories on every injection, because
     * those provisions carry no scope.
     */
    @ContributesAndroidInjector(
        modules = [
            ExpandableAdsActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeExpandableAdsActivity(): ExpandableAdsActivity

    @ContributesAndroidInjector(
        modules = [
            StreamControlsSettingsActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeStreamControlsSettingsActivity(): StreamControlsSettingsActivity

    /**
     * ViewerLandingActivity repeats TermsAndPolicyModule and ForcedUpdatesModule from
     * MainActivity's list and adds the navigation modules. Its subcomponent and MainActivity's are
     * siblings under the root, so nothing scoped in one is visible to the other.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            ViewerLandingActivityModule::class,
            ViewerLandingActivityFragmentsBindingModule::class,
            ViewerLandingNavModule::class,
            ViewerExploreNavModule::class,
            DropsNavigationModule::class,
            ViewerActivityModule::class,
            ViewerLandingAppBarModule::class,
            MainActivityDebugModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
            TermsAndPolicyModule::class,
            ForcedUpdatesModule::class,
        ]
    )
    abstract fun contributeViewerLandingActivity(): ViewerLandingActivity

    /**
     * SettingsActivity reuses ViewerLandingNavModule and MainActivityRoutersModule. Everything
     * those modules depend on must resolve from this list or from the root. A dependency that only
     * ViewerLandingActivityModule or MainActivityModule supplies would be a compile error here.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            SettingsActivityModule::class,
            SettingsFragmentBindingModule::class,
            ViewerLandingNavModule::class,
            MainActivityRoutersModule::class,
            ForcedUpdatesModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeSettingsActivity(): SettingsActivity

    /**
     * Both GuestStarParticipationFragmentsBindingModule and
     * GuestStarParticipationFragmentsProdBindingModule are listed. They must not bind the same
     * type, because two bindings for one key in a component fail to compile.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            GuestStarActivityModule::class,
            GuestStarParticipationFragmentsBindingModule::class,
            GuestStarParticipationFragmentsProdBindingModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeGuestStarParticipationActivity(): GuestStarParticipationActivity

    /**
     * PrimeLinkingActivity is unscoped and follows the common pattern: its own module, the shared
     * three and ActivityRoutersModule.
     */
    @ContributesAndroidInjector(
        modules = [
            PrimeLinkingActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributePrimeLinkingActivity(): PrimeLinkingActivity

    /**
     * NoTheatrePlayerModule is listed only for ClipEditorEditTitleActivity, so its bindings exist
     * in no other activity's graph.
     */
    @ContributesAndroidInjector(
        modules = [
            ClipEditorEditTitleActivityBindingModule::class,
            NoTheatrePlayerModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeClipEditorEditTitleActivity(): ClipEditorEditTitleActivity

    /**
     * With no modules, this subcomponent can supply only what the root component binds. It lacks
     * even the shared activity modules, so a field of TwitchExpandedControllerActivity that needs
     * an activity-level binding would fail to compile.
     */
    @ContributesAndroidInjector
    abstract fun contributeTwitchExpandedControllerActivity(): TwitchExpandedControllerActivity

    /**
     * BroadcastActivityFragmentsBindingModule is named without an import, so it belongs to this
     * package. The entry is scoped, so fragment injectors contributed here share
     * BroadcastActivity's activity-scoped instances.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            BroadcastActivityModule::class,
            BroadcastActivityFragmentsBindingModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeBroadcastActivity(): BroadcastActivity

    /**
     * BroadcastActionConfirmationActivity is an unscoped sibling of BroadcastActivity, so the two
     * share nothing through Dagger except root singletons.
     */
    @ContributesAndroidInjector(
        modules = [
            BroadcastActionConfirmationActivityModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeBroadcastActionConfirmationActivity(): BroadcastActionConfirmationActivity

    /**
     * StoriesComposerActivity is scoped. It is the only entry listing
     * CreatorBriefsActivityResultLaunchersModule, whose bindings are therefore reachable from no
     * other activity.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            StoriesComposerActivityModule::class,
            StoriesComposerFragmentBindingModule::class,
            CreatorBriefsActivityResultLaunchersModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeStoriesComposerActivity(): StoriesComposerActivity
}
