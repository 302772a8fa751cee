/*
 * Pairs a create button style with the destination it opens and the theme it is drawn in.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation.models

import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.navigator.NavigationDestination

data class BottomNavigationCreateButton(
    val type: BottomNavigationCreateButtonType,
    val destination: NavigationDestination,
    val theme: AppTheme,
)
