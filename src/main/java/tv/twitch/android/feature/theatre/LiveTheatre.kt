/*
 * Navigation destination shaped like ClipTheatre plus a fromDeeplink flag, which has no default,
 * so every caller must pass it.
 */
package tv.twitch.android.feature.theatre

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import tv.twitch.android.models.Playable
import tv.twitch.android.navigator.NavigationDestination

data class LiveTheatre(
    val model: Playable,
    val extraArguments: Bundle = bundleOf(),
    val transitionView: View? = null,
    val fromDeeplink: Boolean
) : NavigationDestination
