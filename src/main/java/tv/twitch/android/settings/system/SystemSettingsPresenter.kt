/*
 * Builds the system settings menu and routes taps on its entries. updateSettingModels fills the
 * inherited settingModels list with Licenses and Credits links. It adds a bug-report link only
 * when both the build config and the experiment allow it. The controller from getNavController
 * maps each entry's SettingsDestination to the licenses dialog, the about-us dialog or the
 * bug-report dialog, all shown from the same activity.
 */
package tv.twitch.android.settings.system

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ShareBugReportRouter
import tv.twitch.android.settings.about.AboutUsFragment
import tv.twitch.android.settings.about.LicensesDialog
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel

class SystemSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val fragmentRouter: IFragmentRouter,
    private val buildConfigUtil: BuildConfigUtil,
    private val shareBugReportRouter: ShareBugReportRouter,
    private val experimentHelper: ExperimentHelperImpl
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    init {
        // Runs once at construction, so the tracker carries this screen's names before any of this
        // presenter's methods are called.
        settingsTracker.setScreenNames("settings", "system_settings")
    }

    override fun getToolbarTitle(): String = activity.getString(R.string.system)

    /**
     * Each call creates a new controller object that captures the presenter's activity and routers
     * rather than copying any state.
     */
    override fun getNavController() = object : SettingsNavigationController {
        override fun navigateToSettingFragment(settingsDestination: SettingsDestination, bundle: Bundle?) {

            when (settingsDestination) {
                SettingsDestination.Licenses -> {
                    fragmentRouter.removeAndShowFragment(
                        activity,
                        LicensesDialog.createDialog(),
                        "Licenses"
                    )
                }
                SettingsDestination.Credits -> {
                    fragmentRouter.removeAndShowFragment(
                        activity,
                        AboutUsFragment.createDialog(),
                        "AboutUs"
                    )
                }
                SettingsDestination.SubmitBugReport -> {
                    shareBugReportRouter.showBugReportDialog(activity)
                }
                else -> {
                }
            }
        }
    }

    /**
     * This screen shows only SubMenuModel links, so there is no preference state to control.
     */
    override fun getPrefController(): SettingsPreferencesController? = null

    override fun updateSettingModels() {
        // Clearing first lets this run repeatedly without duplicating entries; the order of the
        // add calls sets the list order.
        settingModels.clear()
        settingModels.add(
            SubMenuModel(
                activity.getString(R.string.licenses_title),
                destination = SettingsDestination.Licenses
            )
        )
        settingModels.add(
            SubMenuModel(
                activity.getString(R.string.credits),
                destination = SettingsDestination.Credits
            )
        )
        // Both gates must pass. For example, bugReportingEnabled true with the experiment off
        // leaves just two entries, Licenses and Credits.
        if (buildConfigUtil.bugReportingEnabled() && experimentHelper.getBugReportingEnabled()) {
            settingModels.add(
                SubMenuModel(
                    activity.getString(R.string.submit_report),
                    destination = SettingsDestination.SubmitBugReport
                )
            )
        }
    }

}
