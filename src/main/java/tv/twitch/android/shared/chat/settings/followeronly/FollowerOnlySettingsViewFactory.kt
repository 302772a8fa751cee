/*
 * Builds the follower-only settings view. A fixed list of durations, a custom entry and an off
 * entry are each wrapped as checkable items and handed to MultiOptionSettingsViewDelegate along
 * with the heading and description strings. Each title is resolved against the activity when the
 * delegate is created. presetFollowerOnlySettings exposes the seven durations plus the off entry.
 */
package tv.twitch.android.shared.chat.settings.followeronly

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

class FollowerOnlySettingsViewFactory @Inject constructor(private val activity: FragmentActivity) :
    ViewDelegateFactory<MultiOptionSettingsViewDelegate>() {

    override fun createViewDelegate(): MultiOptionSettingsViewDelegate {
        return MultiOptionSettingsViewDelegate(activity,
            R.string.chat_settings_channel_mode_followers_only,
            R.string.channel_mode_followers_only_description,
            followersOnlyOnSettings.map { toCheckableItemViewModel(it, null) },
            customOnOption = toCheckableItemViewModel(FollowerOnlySetting.createInvalidSetting(), null),
            defaultOffOption = toCheckableItemViewModel(followersOnlyOffSetting, SettingsR.id.off_option_container))
    }

    /**
     * Wraps a setting and resolves its title at this point. A null itemId means a generated view
     * id, so those ids differ on each call.
     */
    private fun toCheckableItemViewModel(setting: FollowerOnlySetting, itemId: Int?): CheckableItemViewModel<MultiOptionSetting> {
        return CheckableItemViewModel(item = setting,
            viewId = itemId ?: View.generateViewId(),
            title = setting.getTitle(activity),
            description = null)
    }

    companion object {
        /**
         * Durations are in minutes: 60 is one hour, 60*24 = 1440 is one day, 60*24*7 = 10080 is
         * one week, and a month is taken as 30 days, which is 43200.
         */
        private val followersOnlyOnSettings = listOf(
            FollowerOnlySetting(true, StringResource.fromStringId(R.string.channel_mode_followers_only_zero_minutes), 0),
            FollowerOnlySetting(true, StringResource.fromStringId(R.string.channel_mode_followers_only_ten_minutes), 10),
            FollowerOnlySetting(true, StringResource.fromPluralId(R.plurals.x_minutes, 30, 30), 30),
            FollowerOnlySetting(true, StringResource.fromPluralId(R.plurals.x_hours, 1, 1), 60),
            FollowerOnlySetting(true, StringResource.fromPluralId(R.plurals.x_days, 1, 1), 60 * 24),
            FollowerOnlySetting(true, StringResource.fromPluralId(R.plurals.x_weeks, 1, 1), 60 * 24 * 7),
            FollowerOnlySetting(true, StringResource.fromPluralId(R.plurals.x_months, 1, 1), 60 * 24 * 30))

        private val followersOnlyOffSetting =
            FollowerOnlySetting(true, StringResource.fromStringId(R.string.channel_mode_followers_only_off), null)
        /**
         * The seven on presets come first and the off entry last; the off entry is the only one
         * with null minutes.
         */
        val presetFollowerOnlySettings = followersOnlyOnSettings + followersOnlyOffSetting
    }
}
