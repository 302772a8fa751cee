/*
 * Builds the chat filter settings menu and saves each toggle change to the chat filters preference
 * file. updateSettingModels turns the stored values into a master switch, a description row and
 * four sub-filter switches, which are greyed out while the master switch is off. The preference
 * controller maps each toggled row to its stored flag. Flipping the master switch also rebuilds
 * and rebinds the rows so the sub-switches follow it. Every toggle then reports the full settings
 * and the entry point to the tracker.
 */
package tv.twitch.android.settings.chatfilters

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.chat.settings.tracking.ChatFiltersTracker
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController.SettingsPreference
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

/**
 * The entrypoint string is never displayed; it is only sent along with each chatFiltersChanged
 * tracking event.
 */
class ViewerChatFiltersSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val chatFiltersTracker: ChatFiltersTracker,
    private val chatFiltersPreferenceFile: ChatFiltersPreferenceFile,
    @Named("entrypoint") private val entrypoint: String
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    override fun getToolbarTitle(): String = activity.getString(R.string.chat_filters_settings_header)

    /**
     * The expression body builds a new anonymous controller on each call; it keeps no state of its
     * own and reads and writes only through chatFiltersPreferenceFile.
     */
    override fun getPrefController() = object : SettingsPreferencesController() {
        override fun updatePreferenceBooleanState(model: ToggleMenuModel, isToggled: Boolean) {
            when (model.settingsPref) {
                SettingsPreference.FilterRiskyChatMessages -> {
                    // Example: a new user turns this on while hasChatFiltersBeenToggled is still
                    // false, so all four sub-filters are saved as true below; turning it off and
                    // on again later leaves them as the user set them.
                    chatFiltersPreferenceFile.chatFiltersEnabled = isToggled

                    // Since this is the first time enabling chat filters, set the defaults to on
                    if (isToggled && !chatFiltersPreferenceFile.hasChatFiltersBeenToggled) {
                        chatFiltersPreferenceFile.filterIdentityLanguage = true
                        chatFiltersPreferenceFile.filterSexuallyExplicitLanguage = true
                        chatFiltersPreferenceFile.filterAggressiveLanguage = true
                        chatFiltersPreferenceFile.filterProfanity = true
                    }

                    // Re-init the models to make sure all the ChatFilter sub-options are enabled
                    // properly
                    updateSettingModels()
                    // bindSettings must come after updateSettingModels, because only the rebuilt
                    // list carries the new isEnabled values for the sub-switches.
                    bindSettings()
                }
                // A sub-filter row changes only its own flag, and the list is not rebuilt, since
                // no other row's enabled state depends on it.
                SettingsPreference.FilterIdentityLanguage -> {
                    chatFiltersPreferenceFile.filterIdentityLanguage = isToggled
                }
                SettingsPreference.FilterSexuallyExplicitLanguage -> {
                    chatFiltersPreferenceFile.filterSexuallyExplicitLanguage = isToggled
                }
                SettingsPreference.FilterAggressiveLanguage -> {
                    chatFiltersPreferenceFile.filterAggressiveLanguage = isToggled
                }
                SettingsPreference.FilterProfanity -> {
                    chatFiltersPreferenceFile.filterProfanity = isToggled
                }
                else -> {}
            }

            // Runs for every toggled row, including rows that fall into the else branch, and sends
            // the whole settings snapshot after the write above.
            chatFiltersTracker.chatFiltersChanged(
                chatFiltersPreferenceFile.chatFiltersSettings,
                entrypoint
            )
            // Set only after the defaults check, so the first master-on toggle still sees false;
            // any first toggle, even switching the master off, stops the defaults from being
            // applied again.
            chatFiltersPreferenceFile.hasChatFiltersBeenToggled = true
        }
    }

    override fun updateSettingModels() {
        // Clearing is needed because this also runs on every master toggle; without it the six
        // rows would be added a second time.
        settingModels.clear()

        settingModels.add(
            ToggleMenuModel(
                primaryText = activity.getString(R.string.chat_filters_switch),
                toggleState = chatFiltersPreferenceFile.chatFiltersEnabled,
                settingsPref = SettingsPreference.FilterRiskyChatMessages
            )
        )
        settingModels.add(
            InfoMenuModel(
                title = null,
                description = activity.getString(R.string.chat_filters_description),
                textColor = ContextCompat.getColor(activity, color.list_header_background)
            )
        )
        // Each sub-filter keeps its own stored value but is enabled only while chatFiltersEnabled
        // is true, so turning the master off greys it out without clearing it.
        settingModels.add(
            ToggleMenuModel(
                primaryText = activity.getString(R.string.chat_filters_identity_switch),
                secondaryText = activity.getString(R.string.chat_filters_identity_description),
                toggleState = chatFiltersPreferenceFile.filterIdentityLanguage,
                isEnabled = chatFiltersPreferenceFile.chatFiltersEnabled,
                settingsPref = SettingsPreference.FilterIdentityLanguage
            )
        )
        settingModels.add(
            ToggleMenuModel(
                primaryText = activity.getString(R.string.chat_filters_sexual_switch),
                secondaryText = activity.getString(R.string.chat_filters_sexual_description),
                toggleState = chatFiltersPreferenceFile.filterSexuallyExplicitLanguage,
                isEnabled = chatFiltersPreferenceFile.chatFiltersEnabled,
                settingsPref = SettingsPreference.FilterSexuallyExplicitLanguage
            )
        )
        settingModels.add(
            ToggleMenuModel(
                primaryText = activity.getString(R.string.chat_filters_aggressive_switch),
                secondaryText = activity.getString(R.string.chat_filters_aggressive_description),
                toggleState = chatFiltersPreferenceFile.filterAggressiveLanguage,
                isEnabled = chatFiltersPreferenceFile.chatFiltersEnabled,
                settingsPref = SettingsPreference.FilterAggressiveLanguage
            )
        )
        settingModels.add(
            ToggleMenuModel(
                primaryText = activity.getString(R.string.chat_filters_profanity_switch),
                secondaryText = activity.getString(R.string.chat_filters_profanity_description),
                toggleState = chatFiltersPreferenceFile.filterProfanity,
                isEnabled = chatFiltersPreferenceFile.chatFiltersEnabled,
                settingsPref = SettingsPreference.FilterProfanity
            )
        )
    }

    /**
     * No navigation controller is given for this screen.
     */
    override fun getNavController(): SettingsNavigationController? = null
}
