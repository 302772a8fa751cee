package tv.twitch.android.core.activities

import tv.twitch.android.app.core.AppTheme

/**
 * An activity with a bottom navigation bar that its screens can hide, show and recolour.
 */
interface HasBottomNavigation {
    fun hideBottomNavigation()

    fun showBottomNavigation()

    fun forceBottomNavigationTheme(theme: AppTheme)

    fun resetBottomNavigationTheme()
}
