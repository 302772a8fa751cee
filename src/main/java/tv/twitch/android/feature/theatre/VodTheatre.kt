/*
 * Navigation destination carrying a playable, optional extra arguments (empty by default), and an
 * optional transition view.
 */
package tv.twitch.android.feature.theatre

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import tv.twitch.android.models.Playable
import tv.twitch.android.navigator.NavigationDestination

data class VodTheatre(
    val model: Playable,
    val extraArguments: Bundle = bundleOf(),
    val transitionView: View? = null
) : NavigationDestination
