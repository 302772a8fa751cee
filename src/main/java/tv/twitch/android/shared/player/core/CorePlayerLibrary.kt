package tv.twitch.android.shared.player.core

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The video player library, loaded once per process before the first core player is built. The
 * attempt and the success are recorded for crash reports; the library's Java surface carries no
 * native part to load here.
 */
@Singleton
class CorePlayerLibrary @Inject constructor() {
    private var loaded = false

    @Synchronized
    fun load(corePlayerInteractionTracker: CorePlayerInteractionTracker) {
        if (loaded) {
            return
        }
        corePlayerInteractionTracker.trackLibraryLoadAttempt()
        loaded = true
        corePlayerInteractionTracker.trackLibraryLoaded()
    }
}
