/*
 * Supplies the slow-mode settings menu. A fixed set of delays from 3 to 120 seconds, plus an off
 * choice of 0, is defined once in the companion object. createViewDelegate turns each choice into
 * a CheckableItemViewModel with a title resolved from the activity. It then hands the on choices,
 * a hidden placeholder and the off choice to MultiOptionSettingsViewDelegate.
 * presetSlowModeSettings exposes the same data as one list.
 */
package tv.twitch.android.shared.chat.settings.slowmode

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.settings.R as SettingsR
import tv.twitch.android.shared.chat.settings.viewutil.MultiOptionSetting
import tv.twitch.android.shared.chat.settings.viewutil.MultiOptionSettingsViewDelegate
import tv.twitch.android.shared.ui.menus.checkable.CheckableItemViewModel

class SlowModeSettingsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MultiOptionSettingsViewDelegate>() {

    companion object {

        /**
         * Each plural title passes the count as both the plural quantity and the format argument.
         * The 30-second choice uses a separate default-setting string instead.
         */
        private val slowModeOnSettings = listOf(
            SlowModeSetting(true, StringResource.fromPluralId(R.plurals.x_seconds, 3, 3), 3),
            SlowModeSetting(true, StringResource.fromPluralId(R.plurals.x_seconds, 5, 5), 5),
            SlowModeSetting(true, StringResource.fromPluralId(R.plurals.x_seconds, 10, 10), 10),
            SlowModeSetting(true, StringResource.fromPluralId(R.plurals.x_seconds, 20, 20), 20),
            SlowModeSetting(true, StringResource.fromStringId(R.string.channel_mode_slow_mode_default_setting), 30),
            SlowModeSetting(true, StringResource.fromPluralId(R.plurals.x_seconds, 60, 60), 60),
            SlowModeSetting(true, StringResource.fromPluralId(R.plurals.x_seconds, 120, 120), 120)
        )

        /**
         * Kept apart from the on choices because the delegate takes it as its own argument.
         */
        private val slowModeOffSetting = SlowModeSetting(
            true, StringResource.fromStringId(R.string.channel_mode_slow_mode_off), 0)

        /**
         * Holds seven on choices followed by off, so off is the last element, at index 7.
         */
        val presetSlowModeSettings: List<SlowModeSetting> = slowModeOnSettings + slowModeOffSetting
    }

    /**
     * Every call builds new view models, and their titles are resolved from the activity at that
     * moment.
     */
    override fun createViewDelegate(): MultiOptionSettingsViewDelegate =
        MultiOptionSettingsViewDelegate(
            activity,
            R.string.chat_settings_channel_mode_slow_mode,
            R.string.channel_mode_slow_mode_description,
            slowModeOnSettings.map { toCheckableItemViewModel(it) },
            toCheckableItemViewModel(SlowModeSetting.createInvalidSetting()),
            toCheckableItemViewModel(slowModeOffSetting, offOptionContainerId = SettingsR.id.off_option_container)
        )

    /**
     * The off choice uses the off_option_container resource id as its item id. Every other item
     * gets a fresh id from View.generateViewId, so the ids differ between delegates.
     */
    private fun toCheckableItemViewModel(
        setting: SlowModeSetting,
        offOptionContainerId: Int? = null
    ): CheckableItemViewModel<MultiOptionSetting> = CheckableItemViewModel(offOptionContainerId ?: View.generateViewId(),
        setting,
        setting.getTitle(activity),
        null
    )
}
