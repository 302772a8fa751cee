/*
 * Badge state for a tab: whether it shows, and its count.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation.models

data class BadgeData(val isVisible: Boolean, val number: Int)
