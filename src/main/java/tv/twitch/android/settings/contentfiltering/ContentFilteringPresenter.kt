/*
 * Runs a settings screen that loads the user's content discovery preferences, shows them as
 * toggles alongside fixed recommendation submenus, and saves toggle changes. onActive starts an
 * asynchronous fetch and shows progress. When the fetch finishes, successfully or not,
 * updateSettingModels rebuilds the shared sections list from preferenceModel and bindSettings
 * hands that list to the adapter binder. Toggle taps reach updatePreferenceBooleanState in the
 * preference controller, which copies preferenceModel with the new value, sends the copy to the
 * API, stores it locally and logs an analytics event. The two private fields, sections and
 * preferenceModel, are the state these steps share.
 */
package tv.twitch.android.settings.contentfiltering

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.settings.recommendationsfeedback.RecommendationsFeedbackNavController
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.discovery.preferences.pub.IContentDiscoveryPreferenceApi
import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreference
import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryTogglePreference
import tv.twitch.android.shared.discovery.preferences.pub.tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreferenceType
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.MenuViewDelegate
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController.SettingsPreference
import tv.twitch.android.shared.ui.menus.core.MenuModel
import tv.twitch.android.shared.ui.menus.core.MenuSection
import tv.twitch.android.shared.ui.menus.core.SectionedMenuAdapterBinder
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuModel
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

class ContentFilteringPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: SectionedMenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val contentDiscoveryPreferenceApi: IContentDiscoveryPreferenceApi,
    private val snackbarHelperWrapper: SnackbarHelperWrapper,
    private val navController: RecommendationsFeedbackNavController,
    private val analyticsTracker: AnalyticsTracker
): BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    override fun getNavController(): RecommendationsFeedbackNavController = navController

    /**
     * The same list instance is cleared and refilled on every rebuild, and that instance is what
     * bindSettings passes to the binder.
     */
    private val sections: MutableList<MenuSection> = mutableListOf()
    /**
     * Stays null until a fetch returns a non-empty filtering list. While it is null, the content
     * section has no models and both toggle handlers do nothing.
     */
    private var preferenceModel: ContentDiscoveryPreference? = null

    init {
        settingsTracker.setScreenNames("settings", "content_preferences")
    }

    override fun onActive() {
        // A response with an empty filtering list is handled as a failure: it shows the same
        // snackbar and keeps the previous model, which is still null on first load. Both callbacks
        // rebuild and bind, so the recommendations section appears even when loading fails.
        asyncSubscribe(contentDiscoveryPreferenceApi.getDiscoveryPreference(true), onNext = { value ->
            viewDelegate?.hideProgress()
            if (!value.filteringPreference.isEmpty()) {
                preferenceModel = value
            } else {
                showErrorSnackbar(R.string.discovery_preferences_get_error)
            }
            updateSettingModels()
            bindSettings()
        }, onError = {
            viewDelegate?.hideProgress()
            showErrorSnackbar(R.string.discovery_preferences_get_error)
            updateSettingModels()
            bindSettings()
        })

        // Progress stays visible until one of the fetch callbacks hides it.
        viewDelegate?.showProgress()

        super.onActive()
    }

    override fun getToolbarTitle(): String {
        return activity.getString(R.string.discovery_preferences_title)
    }

    override fun getPrefController(): SettingsPreferencesController {
        return object : SettingsPreferencesController() {
            /**
             * Every filtering toggle shares the ContentFiltering preference, so that handler also
             * receives the tapped model and uses its label to find which filter changed. Other
             * preference kinds are ignored.
             */
            override fun updatePreferenceBooleanState(toggleMenuModel: ToggleMenuModel, newMetricChoice: Boolean) {
                when (toggleMenuModel.settingsPref) {
                    SettingsPreference.ContentFiltering -> updateFilteringToggleModel(toggleMenuModel, newMetricChoice)
                    SettingsPreference.ContentBlurring -> updateSexualThemesBlurToggleModel(newMetricChoice)
                    else -> {}
                }
            }
        }
    }

    private fun updateFilteringToggleModel(model: ToggleMenuModel, newMetricChoice: Boolean) {
        preferenceModel?.let { oldPreferenceModel ->
            var changedFilteringPreference: ContentDiscoveryTogglePreference? = null
            val newPreference = oldPreferenceModel.copy(
                filteringPreference = oldPreferenceModel.filteringPreference.map {
                    // Filters are matched only by label text. If two filters share a label, both
                    // are changed and the last match is tracked. If none matches, nothing is
                    // tracked, but an unchanged copy is still saved and stored.
                    if (it.label == model.primaryText) {
                        changedFilteringPreference = it
                        return@map it.copy(isEnabled = newMetricChoice)
                    } else {
                        return@map it
                    }
                }
            )

            // The local model is replaced right after the save starts, without waiting for the API
            // result. A failed save shows a snackbar but leaves the new local value in place.
            updateBackendPreferences(newPreference)
            preferenceModel = newPreference
            changedFilteringPreference?.let { changedPreference ->
                trackPreferenceChange(changedPreference.type, newMetricChoice)
            }

            // The sections are rebuilt because the blur toggle's enabled state depends on the
            // sexual themes filter. For example, turning that filter on disables the blur toggle.
            updateSettingModels()
            bindSettings()
        }
    }

    /**
     * Does nothing when there is no model or it has no blurring preference. Unlike the filtering
     * handler, it does not rebuild or rebind the sections.
     */
    private fun updateSexualThemesBlurToggleModel(newMetricChoice: Boolean) {
        preferenceModel?.let { oldPreferenceModel ->
            oldPreferenceModel.blurringPreference?.let { oldSexualThemesBlurPreference ->
                val newPreference = oldPreferenceModel.copy(
                    blurringPreference = oldSexualThemesBlurPreference.copy(isEnabled = newMetricChoice)
                )
                updateBackendPreferences(newPreference)
                preferenceModel = newPreference
                trackPreferenceChange(oldSexualThemesBlurPreference.type, newMetricChoice)
            }
        }
    }

    /**
     * Each save shows progress and hides it in either callback. With overlapping saves, the first
     * save to finish hides progress for all of them.
     */
    private fun updateBackendPreferences(newPreference: ContentDiscoveryPreference) {
        viewDelegate?.showProgress()
        asyncSubscribe(
            contentDiscoveryPreferenceApi.setDiscoveryPreference(newPreference),
            onNext = {
                viewDelegate?.hideProgress()
            },
            onError = {
                viewDelegate?.hideProgress()
                showErrorSnackbar(R.string.discovery_preferences_set_error)
            }
        )
    }

    /**
     * No snackbar is shown while no view delegate is attached.
     */
    private fun showErrorSnackbar(@StringRes stringId: Int) {
        viewDelegate?.let {
            snackbarHelperWrapper.createErrorSnackbar(it.contentView, stringId)
        }
    }

    /**
     * Casts the base class's binder to SectionedMenuAdapterBinder so it can bind the sections
     * list.
     */
    override fun bindSettings() {
        (adapterBinder as SectionedMenuAdapterBinder).bindSections(sections, mSettingActionListener)
    }

    override fun updateSettingModels() {
        // Sections are rebuilt in a fixed order: content classification first, then
        // recommendations.
        sections.clear()
        sections.add(buildContentClassificationMenuSection())
        sections.add(buildRecommendationsMenuSection())
    }

    private fun buildContentClassificationMenuSection(): MenuSection {
        val menuModels: MutableList<MenuModel> = arrayListOf()
        preferenceModel?.let { preferenceModel ->
            if (!preferenceModel.filteringPreference.isEmpty()) {
                for (preference in preferenceModel.filteringPreference) {
                    menuModels.add(
                        ToggleMenuModel(
                            primaryText = preference.label,
                            toggleState = preference.isEnabled,
                            settingsPref = SettingsPreference.ContentFiltering,
                        )
                    )
                }
                // This explanatory text is added only when at least one filter exists.
                menuModels.add(InfoMenuModel(title = null, description = activity.getString(R.string.discovery_preferences_filtering_toggles)))
            }
            preferenceModel.blurringPreference?.let { blurringPreference ->
                val isSexualThemesFilterEnabled = preferenceModel.filteringPreference.find {
                        it.type == ContentDiscoveryPreferenceType.FilterSexualThemes
                    }?.isEnabled ?: false
                // The blur toggle can only be changed while the sexual themes filter is off
                menuModels.add(ToggleMenuModel(
                    primaryText = blurringPreference.label,
                    toggleState = blurringPreference.isEnabled,
                    isEnabled = !isSexualThemesFilterEnabled,
                    settingsPref = SettingsPreference.ContentBlurring,
                ))
                menuModels.add(InfoMenuModel(title = null, description = blurringPreference.description))
            }
        }

        // This section is empty when preferenceModel is null. Its header uses IF_CONTENT, while
        // the recommendations header uses ALWAYS_SHOW.
        return MenuSection(
            models = menuModels,
            headerConfig = HeaderConfig(
                headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
                headerText = activity.getString(R.string.discovery_preferences_display_subtitle)
            )
        )
    }

    private fun buildRecommendationsMenuSection(): MenuSection {
        // These three submenus do not depend on the fetched preferences. Each one carries a
        // SettingsDestination that selects the per-category, per-channel or per-video feedback
        // screen.
        val menuModels: MutableList<MenuModel> = mutableListOf(
            SubMenuModel(
                primaryText = activity.getString(R.string.categories),
                destination = SettingsDestination.RecommendationsFeedbackPerCategory
            ),
            SubMenuModel(
                primaryText = activity.getString(R.string.channels),
                destination = SettingsDestination.RecommendationsFeedbackPerChannel
            ),
            SubMenuModel(
                primaryText = activity.getString(R.string.videos),
                destination = SettingsDestination.RecommendationsFeedbackPerVideos
            ),
        )

        return MenuSection(
            models = menuModels,
            headerConfig = HeaderConfig(
                headerDisplayConfig = SectionHeaderDisplayConfig.ALWAYS_SHOW,
                headerText = activity.getString(R.string.recommendations)
            )
        )
    }

    /**
     * Sends the preference type's tracking value and "enabled" or "disabled" for the new state.
     * Both handlers call this only after storing the new model.
     */
    private fun trackPreferenceChange(preferenceType: ContentDiscoveryPreferenceType, isEnabled: Boolean) {
        analyticsTracker.trackEvent(
            "discovery_change_preference",
            mutableMapOf(
                "preference_name" to preferenceType.tracking,
                "new_choice" to if (isEnabled) "enabled" else "disabled"
            )
        )
    }
}
