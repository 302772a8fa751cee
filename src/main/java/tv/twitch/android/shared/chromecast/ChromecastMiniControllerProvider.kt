package tv.twitch.android.shared.chromecast

import android.view.View

/**
 * A host (an activity) that shows the cast mini controller: its container, or null when none is
 * shown.
 */
interface ChromecastMiniControllerProvider {
    fun getMiniControllerContainer(): View?
}
