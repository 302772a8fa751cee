package tv.twitch.android.app.core

import androidx.fragment.app.Fragment
import javax.inject.Inject
import tv.twitch.android.util.IntentExtras

/**
 * The screen name analytics report for a fragment: the one it was opened with, else its class's
 * name.
 */
class ScreenNameResolver @Inject constructor() {
    fun resolveFragmentScreenName(fragment: Fragment): String =
        fragment.arguments?.getString(IntentExtras.StringScreenName) ?: fragment.javaClass.simpleName
}
