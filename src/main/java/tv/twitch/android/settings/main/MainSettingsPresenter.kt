/*
 * Drives the top-level settings menu: it builds the list of sub-menu entries, binds a logout row
 * below them, and routes taps on entries either to a web page or to a child settings fragment. The
 * base presenter owns settingModels, adapterBinder, tracker and activity. This class fills
 * settingModels in updateSettingModels, extends bindSettings, and supplies the navigation
 * controller that receives each entry's SettingsDestination. Which entries appear depends on login
 * state, locale and several experiment flags, which are read each time the list is rebuilt.
 * Confirming logout ends the activity with a result code instead of signing out here.
 */
package tv.twitch.android.settings.main

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildCiData
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.stream.manager.settings.StreamManagerSettingsFragment
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.DisableAudioOnlyExperiment
import tv.twitch.android.provider.experiments.helpers.HelpPagesExperiment
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment
import tv.twitch.android.provider.experiments.helpers.PrimeLinkingExperiment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.settings.account.AccountSettingsFragment
import tv.twitch.android.settings.contentfiltering.ContentFilteringFragment
import tv.twitch.android.settings.entityinformation.KftcEntityInformationFragment
import tv.twitch.android.settings.notifications.NotificationsSettingsFragment
import tv.twitch.android.settings.preferences.PreferencesSettingsFragment
import tv.twitch.android.settings.recommendationsfeedback.RecommendationsFeedbackFragment
import tv.twitch.android.settings.securityprivacy.SecurityPrivacyFragment
import tv.twitch.android.settings.system.SystemSettingsFragment
import tv.twitch.android.shared.account.connection.settings.ConnectionsSettingsFragment
import tv.twitch.android.shared.legal.kftc.KftcPresenter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.LogoutSectionRecyclerItem
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel

/**
 * activity, adapterBinder and settingsTracker go straight to BaseSettingsPresenter; the overrides
 * below reach them through the base class.
 */
class MainSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val buildConfigUtil: BuildConfigUtil,
    private val localeUtil: LocaleUtil,
    private val twitchAccountManager: TwitchAccountManager,
    private val webViewRouter: WebViewRouter,
    private val primeLinkingExperiment: PrimeLinkingExperiment,
    private val disableAudioOnlyExperiment: DisableAudioOnlyExperiment,
    private val playerSelectionExperiment: PlayerSelectionExperiment,
    private val helpPagesExperiment: HelpPagesExperiment,
    private val fragmentRouter: IFragmentRouter,
    private val buildConfig: IBuildConfig,
    private val buildCiData: BuildCiData,
    private val mizukageGenjutsuExperiment: MizukageGenjutsuExperiment,
    private val accountApi: AccountApi,
    private val experimentHelper: ExperimentHelper
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    /**
     * A fresh controller object is built on each call. It only captures the presenter's activity,
     * tracker and routers, so it keeps no state of its own.
     */
    override fun getNavController() = object : SettingsNavigationController {
        // Destinations are handled in two passes. The four checks below open a web view, and the
        // when further down maps the rest to fragments. Web destinations fall to its else branch,
        // so they open a page but push no fragment.
        override fun navigateToSettingFragment(destination: SettingsDestination, extras: Bundle?) {
            if (destination == SettingsDestination.CommunityGuidelines) {
                webViewRouter.showWebViewActivity(activity, R.string.community_guidelines_url, R.string.community_guidelines)
            }
            if (destination == SettingsDestination.Legal) {
                webViewRouter.showWebViewActivity(activity, R.string.legal_url, R.string.terms_of_service)
            }
            if (destination == SettingsDestination.PrivacyNotice) {
                webViewRouter.showWebViewActivity(activity, R.string.privacy_notice_url, R.string.privacy_notice)
            }
            if (destination == SettingsDestination.Help) {
                webViewRouter.showWebViewActivity(activity, R.string.help_pages_url, R.string.help)
            }
            // Tracking runs after any web page launch and before a fragment is chosen, so it also
            // records destinations that map to no fragment, such as Help or Legal.
            tracker.trackMainSettingsTap(destination)
            // Example: Account yields AccountSettingsFragment and is then added. Legal yields null
            // because it was already shown as a web page above.
            val newFragment = when (destination) {
                SettingsDestination.Account -> AccountSettingsFragment()
                SettingsDestination.ContentFiltering -> ContentFilteringFragment()
                SettingsDestination.Preferences -> PreferencesSettingsFragment()
                SettingsDestination.Notifications -> NotificationsSettingsFragment()
                SettingsDestination.StreamManager -> StreamManagerSettingsFragment()
                SettingsDestination.Connections -> ConnectionsSettingsFragment()
                SettingsDestination.System -> SystemSettingsFragment()
                SettingsDestination.SecurityPrivacy -> SecurityPrivacyFragment()
                SettingsDestination.RecommendationsFeedback -> RecommendationsFeedbackFragment()
                SettingsDestination.EntityInformation -> KftcEntityInformationFragment()
                else -> null
            }

            // When newFragment is null, nothing is routed.
            newFragment?.let {
                // The destination's string form is the fragment tag. The caller's extras are
                // passed as the bundle.
                fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(
                        activity,
                        it,
                        fragmentTag = destination.toString(),
                        bundle = extras)
            }
        }
    }

    /**
     * The order of the add calls below is the order of the entries in settingModels. Nine entries
     * are always added. StreamManager (logged in), Connections (prime linking), Help (help pages
     * experiment) and EntityInformation (Kftc locale check) are optional, so the list holds 9 to
     * 13 entries.
     */
    override fun updateSettingModels() {
        // Clearing first keeps repeated calls from stacking duplicate entries. Each call rebuilds
        // the list from the current flag values.
        settingModels.clear()
        settingModels.add(SubMenuModel(activity.getString(R.string.account), activity.getString(R.string.account_description),
                destination = SettingsDestination.Account))
        // Only the description depends on the audio-only experiment; the title and destination
        // stay the same.
        settingModels.add(SubMenuModel(activity.getString(R.string.preferences), if (disableAudioOnlyExperiment.shouldDisableAudioOnly) {
            activity.getString(R.string.preferences_description_v3)
        } else {
            activity.getString(R.string.preferences_description_v2)
        }, destination = SettingsDestination.Preferences))
        settingModels.add(SubMenuModel(activity.getString(R.string.notifications),
                destination = SettingsDestination.Notifications))

        // Stream Manager is offered only to a logged-in account.
        if (twitchAccountManager.isLoggedIn()) {
            settingModels.add(SubMenuModel(activity.getString(R.string.stream_manager),
                    destination = SettingsDestination.StreamManager))
        }
        settingModels.add(SubMenuModel(activity.getString(R.string.security_and_privacy),
                activity.getString(R.string.security_and_privacy_description),
                destination = SettingsDestination.SecurityPrivacy))
        // Exactly one of the two discovery entries is added: ContentFiltering when the experiment
        // is on, RecommendationsFeedback otherwise. Both map to fragments in the navigation
        // controller.
        if (mizukageGenjutsuExperiment.isEnabled()) {
            settingModels.add(SubMenuModel(activity.getString(R.string.discovery_preferences_title),
                    destination = SettingsDestination.ContentFiltering))
        } else {
            settingModels.add(SubMenuModel(activity.getString(R.string.recommendations),
                    destination = SettingsDestination.RecommendationsFeedback))
        }
        if (primeLinkingExperiment.isPrimeLinkingEnabled()) {
            settingModels.add(SubMenuModel(activity.getString(R.string.connections),
                    destination = SettingsDestination.Connections))
        }
        settingModels.add(SubMenuModel(activity.getString(R.string.system),
                destination = SettingsDestination.System))
        settingModels.add(SubMenuModel(activity.getString(R.string.community_guidelines),
                destination = SettingsDestination.CommunityGuidelines))
        if (helpPagesExperiment.isEnabled()) {
            settingModels.add(SubMenuModel(activity.getString(R.string.help),
                    destination = SettingsDestination.Help))
        }
        settingModels.add(SubMenuModel(activity.getString(R.string.terms_of_service),
                destination = SettingsDestination.Legal))
        settingModels.add(SubMenuModel(activity.getString(R.string.privacy_notice),
                destination = SettingsDestination.PrivacyNotice))
        // KftcPresenter decides from LocaleUtil whether this entry shows. When it does, it is the
        // last entry in the list.
        if (KftcPresenter.isKftcEnabled(localeUtil)) {
            settingModels.add(SubMenuModel(activity.getString(R.string.entity_information), destination = SettingsDestination.EntityInformation))
        }
    }

    /**
     * Returns null, so this screen supplies no preference controller; its rows are the
     * SubMenuModel entries and the logout section.
     */
    override fun getPrefController(): SettingsPreferencesController? {
        return null
    }

    override fun bindSettings() {
        // The base binding runs first, and the logout section is then added to the same adapter
        // section.
        super.bindSettings()

        // The row also receives the player implementation's tag and the build data objects. Its
        // trailing lambda records a logout tap and then opens a confirmation dialog that shows the
        // current display name.
        adapterBinder.adapterSection.add(LogoutSectionRecyclerItem(activity, playerSelectionExperiment.getPlayerImplementation().tag, buildConfigUtil, buildConfig, buildCiData) {
            tracker.tapLogout()
            // The dialog can be cancelled. Cancel has a null listener, so it only closes the
            // dialog: confirmLogout is not tracked and the activity is not finished.
            AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setMessage(activity.getString(R.string.currently_logged_in, twitchAccountManager.getDisplayName()))
                    .setPositiveButton(R.string.logout_label,
                            { dialog, which ->
                                tracker.confirmLogout()
                                // Hand the logout back to the calling activity
                                activity.setResult(40)
                                // Finishing right after setting the result closes settings and
                                // hands that result to whoever started this activity for a result.
                                // Nothing in this presenter signs the account out itself.
                                activity.finish()
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        })
    }

    /**
     * The toolbar title is the plain settings string, whichever entries are present.
     */
    override fun getToolbarTitle() = activity.getString(R.string.settings)
}
