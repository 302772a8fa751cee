/*
 * Navigation destination holding the Playable to open, extra arguments (an empty Bundle by
 * default) and an optional transition view.
 */
package tv.twitch.android.feature.theatre

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import tv.twitch.android.models.Playable
import tv.twitch.android.navigator.NavigationDestination

data class ClipTheatre(
    val model: Playable,
    val extraArguments: Bundle = bundleOf(),
    val transitionView: View? = null
) : NavigationDestination
