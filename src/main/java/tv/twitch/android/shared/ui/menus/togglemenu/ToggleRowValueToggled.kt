/*
 * Carries a toggled row's data model and the switch's new checked value.
 */
package tv.twitch.android.shared.ui.menus.togglemenu

data class ToggleRowValueToggled<T : Any>(val model: T, val isEnabled: Boolean)
