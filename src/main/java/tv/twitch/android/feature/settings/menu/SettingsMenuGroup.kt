/*
 * One visual section of the settings menu, whose rows are rendered in list order.
 */
package tv.twitch.android.feature.settings.menu

data class SettingsMenuGroup(val settingsMenuItems: List<SettingsMenuItem>)
