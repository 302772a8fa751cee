/*
 * Builds the top-level recommendations feedback menu, with one submenu row each for categories,
 * channels and videos. The rows point at the three destinations that
 * RecommendationsFeedbackNavController handles. That controller, exposed through getNavController,
 * opens the matching per-type page. The base presenter owns the activity and the settingModels
 * list, and updateSettingModels refills that list.
 */
package tv.twitch.android.settings.recommendationsfeedback

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel

class RecommendationsFeedbackPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val navController: RecommendationsFeedbackNavController
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {
    private var prefController: SettingsPreferencesController? = null

    init {
        // Screen names are set once, at construction, before any setting models are built.
        settingsTracker.setScreenNames("settings", "recommendations_feedback")
    }

    override fun getNavController() = navController

    override fun getPrefController() = prefController

    /**
     * The title comes from the shared strings resource, so it follows the activity's locale.
     */
    override fun getToolbarTitle(): String = activity.getString(R.string.recommendations)

    override fun updateSettingModels() {
        // Clearing first means a repeated call replaces the three rows instead of appending
        // duplicates, for example six rows after two calls.
        settingModels.clear()
        val adapterItems = mutableListOf<SubMenuModel>()

        adapterItems.add(
            SubMenuModel(
                activity.getString(R.string.categories),
                destination = SettingsDestination.RecommendationsFeedbackPerCategory
            )
        )
        adapterItems.add(
            SubMenuModel(
                activity.getString(R.string.channels),
                destination = SettingsDestination.RecommendationsFeedbackPerChannel
            )
        )
        adapterItems.add(
            SubMenuModel(
                activity.getString(R.string.videos),
                destination = SettingsDestination.RecommendationsFeedbackPerVideos
            )
        )
        // Rows stay in the order categories, channels, videos within settingModels.
        settingModels.addAll(adapterItems)
    }
}
