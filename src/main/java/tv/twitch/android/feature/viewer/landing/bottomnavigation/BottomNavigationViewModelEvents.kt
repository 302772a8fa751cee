/*
 * Events sent to the bottom navigation view model: start, clearing or receiving a possibly null
 * Intent, and a requested theme change.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation

import android.content.Intent
import tv.twitch.android.app.core.AppTheme

sealed class BottomNavigationViewModelEvents {
    data object OnStart : BottomNavigationViewModelEvents()

    data object ClearIntent : BottomNavigationViewModelEvents()

    data class IntentReceived(val intent: Intent?) : BottomNavigationViewModelEvents()

    data class ThemeChangeRequested(val theme: AppTheme) : BottomNavigationViewModelEvents()
}
