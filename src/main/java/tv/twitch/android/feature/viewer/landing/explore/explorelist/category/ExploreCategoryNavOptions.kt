/*
 * Pops the back stack up to and including the explore category destination.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.navigation.NavOptionsBuilder
import tv.twitch.android.feature.viewer.landing.R

internal fun NavOptionsBuilder.invoke() {
    popUpTo(R.id.viewer_explore_category) {
        inclusive = true
    }
}
