/*
 * Launches bottom-navigation and create-button state collection as two concurrent coroutines, both
 * cancelled with the receiver scope.
 */
package tv.twitch.android.feature.viewer.landing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchBottomNavigationCollectors(activity: ViewerLandingActivity) {
    launch { activity.collectBottomNavState() }
    launch { activity.collectCreateButtonState() }
}
