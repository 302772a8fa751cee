/*
 * A tab icon is either a profile image from an optional URL or a drawable with a fixed tint.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation.models

import tv.twitch.android.feature.viewer.landing.R

sealed class BottomNavigationMenuItemIcon {
    companion object {}

    data class UserProfileImageBottomNavIcon(val profileImageUrl: String?) :
        BottomNavigationMenuItemIcon()

    data class TintedIconBottomNav(val iconResId: Int) : BottomNavigationMenuItemIcon() {
        /**
         * Declared in the body, not the constructor, so every tinted icon gets the same selector,
         * and the field is left out of equals and copy.
         */
        val iconTintColorResId: Int = R.color.bottom_nav_color_selector
    }
}
