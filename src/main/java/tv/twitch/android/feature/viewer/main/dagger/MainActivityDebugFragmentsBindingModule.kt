/*
 * Registers dagger-android injectors for the debug, inspection and web view dialogs shown over the
 * main activity. Most have no modules and get only the bindings they inherit from the installing
 * component. Three nested modules bind a dialog to DialogDismissDelegate, so whatever in that
 * dialog's graph asks for the delegate is handed the dialog itself. A fourth module supplies the
 * web view dialog's named flag. Each nested module is named on exactly one injector, so its
 * bindings exist only in that dialog's subcomponent.
 */
package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import tv.twitch.android.catalog.accentcolorgenerator.AccentColorDebugDialogFragment
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.hilt.TwitchHiltFragment
import tv.twitch.android.feature.share.bug.report.heapdump.HeapDumpDialogFragment
import tv.twitch.android.feature.tos.update.debug.TermsAndPolicyDebugMenuFragment
import tv.twitch.android.feature.viewer.main.debug.lifecycletest.MvpLifecycleTestFragment
import tv.twitch.android.shared.ads.debug.AdsDebugSettingsDialogFragment
import tv.twitch.android.shared.commerce.debug.CommerceDebugDialogFragment
import tv.twitch.android.shared.community.debug.CommunityDebugDialogFragment
import tv.twitch.android.shared.creator.debug.CreatorDebugDialogFragment
import tv.twitch.android.shared.community.debug.watchstreaks.WatchStreaksDebugMenuFragment
import tv.twitch.android.shared.inspection.DebugPortalFragmentDialogFragment
import tv.twitch.android.shared.inspection.DebugRxMVPPortalViewDialogFragment
import tv.twitch.android.shared.inspection.DebugRxMVPPortalViewDialogFragmentModule
import tv.twitch.android.shared.inspection.ExperimentDebugDialogFragment
import tv.twitch.android.shared.inspection.ExperimentDebugDialogFragmentModule
import tv.twitch.android.shared.inspection.GqlInspectorDialogFragment
import tv.twitch.android.shared.inspection.NetworkStatsInspectorDialogFragment
import tv.twitch.android.shared.inspection.SpadeTrackingDialog
import tv.twitch.android.shared.latency.injection.LatencyInjectionSettingsFragment
import tv.twitch.android.shared.notifications.debug.NotificationsDebugFragment
import tv.twitch.android.shared.player.debug.PlayerDebugSettingsFragment
import tv.twitch.android.shared.viewer.growth.debug.ViewerGrowthDebugDialogFragment
import tv.twitch.android.shared.watchstreaks.impl.WatchStreaksTheaterDebugDialogFragment
import tv.twitch.android.shared.webview.WebViewDialogFragment

/**
 * The injectors of the debug and developer screens that the main activity shows: the debug
 * toolbar menu's dialogs (and those they open), the inspection router's dialogs, the watch
 * streaks theatre debug dialog of the main activity's launch intent, and the web view dialog.
 * Internal, as that dialog is.
 */
@Module
internal abstract class MainActivityDebugFragmentsBindingModule {
    /**
     * Even an injector with no modules needs its own entry. dagger-android finds an injector by
     * the fragment's class, and a fragment that asks to be injected without an entry fails at
     * runtime.
     */
    @ContributesAndroidInjector
    abstract fun contributeAccentColorDebugDialogFragment(): AccentColorDebugDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeAdsDebugSettingsDialogFragment(): AdsDebugSettingsDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCommerceDebugDialogFragment(): CommerceDebugDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCommunityDebugDialogFragment(): CommunityDebugDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeWatchStreaksDebugMenuFragment(): WatchStreaksDebugMenuFragment

    /**
     * The watch streaks theatre debug dialog is registered here beside the menu dialog, in its own
     * subcomponent, so the two share nothing beyond inherited bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeWatchStreaksTheaterDebugDialogFragment(): WatchStreaksTheaterDebugDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeNotificationsDebugFragment(): NotificationsDebugFragment

    @ContributesAndroidInjector
    abstract fun contributePlayerDebugSettingsFragment(): PlayerDebugSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerGrowthDebugDialogFragment(): ViewerGrowthDebugDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeLatencyInjectionSettingsFragment(): LatencyInjectionSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeTermsAndPolicyDebugMenuFragment(): TermsAndPolicyDebugMenuFragment

    @ContributesAndroidInjector
    abstract fun contributeHeapDumpDialogFragment(): HeapDumpDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeDebugPortalFragmentDialogFragment(): DebugPortalFragmentDialogFragment

    /**
     * The portal and experiment dialogs use modules defined beside their own classes. The GQL
     * inspector, network stats and creator debug dialogs use the modules nested at the end of this
     * class.
     */
    @ContributesAndroidInjector(modules = [DebugRxMVPPortalViewDialogFragmentModule::class])
    abstract fun contributeDebugRxMVPPortalViewDialogFragment(): DebugRxMVPPortalViewDialogFragment

    @ContributesAndroidInjector(modules = [ExperimentDebugDialogFragmentModule::class])
    abstract fun contributeExperimentDebugDialogFragment(): ExperimentDebugDialogFragment

    @ContributesAndroidInjector(modules = [GqlInspectorDialogFragmentModule::class])
    abstract fun contributeGqlInspectorDialogFragment(): GqlInspectorDialogFragment

    @ContributesAndroidInjector(modules = [NetworkStatsInspectorDialogFragmentModule::class])
    abstract fun contributeNetworkStatsInspectorDialogFragment(): NetworkStatsInspectorDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeSpadeTrackingDialog(): SpadeTrackingDialog

    @ContributesAndroidInjector
    abstract fun contributeMvpLifecycleTestFragment(): MvpLifecycleTestFragment

    @ContributesAndroidInjector
    abstract fun contributeTwitchHiltFragment(): TwitchHiltFragment

    /**
     * The web view dialog's graph gets its Boolean flag only from WebViewDialogFragmentModule.
     * Another injector that installs this dialog class with a different module could set the flag
     * differently.
     */
    @ContributesAndroidInjector(modules = [WebViewDialogFragmentModule::class])
    abstract fun contributeWebViewDialogFragment(): WebViewDialogFragment

    @ContributesAndroidInjector(modules = [CreatorDebugDialogFragmentModule::class])
    abstract fun contributeCreatorDebugDialogFragment(): CreatorDebugDialogFragment

    /**
     * Binding the fragment parameter works because dagger-android puts the instance being injected
     * into its subcomponent's graph. The delegate is therefore the very dialog under injection,
     * not a new object.
     */
    @Module
    abstract class GqlInspectorDialogFragmentModule {
        @Binds
        abstract fun bindDialogDismissDelegate(fragment: GqlInspectorDialogFragment): DialogDismissDelegate
    }

    @Module
    abstract class NetworkStatsInspectorDialogFragmentModule {
        @Binds
        abstract fun bindDialogDismissDelegate(fragment: NetworkStatsInspectorDialogFragment): DialogDismissDelegate
    }

    /**
     * All three nested modules bind the same DialogDismissDelegate type. That is allowed only
     * because each sits in a different subcomponent; naming two of them on one injector would be a
     * duplicate binding and fail the build.
     */
    @Module
    abstract class CreatorDebugDialogFragmentModule {
        @Binds
        abstract fun bindDialogDismissDelegate(fragment: CreatorDebugDialogFragment): DialogDismissDelegate
    }

    /** A dialog over the main activity: closing it leaves the activity open. */
    @Module
    class WebViewDialogFragmentModule {
        @Provides
        @Named("finishActivityOnWebviewDismiss")
        fun provideFinishActivityOnWebviewDismiss(): Boolean = false
    }
}
