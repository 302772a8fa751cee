package tv.twitch.android.routing.routers

import tv.twitch.android.models.NavTag

/**
 * Keeps the navigation path the user took to the current screen, for tracking.
 */
object NavTagManager {
    @Volatile
    private var currentPath: NavTag? = null

    fun getCurrentPath(): NavTag? = currentPath

    /**
     * Starts a new path with a root tag, or extends the current one with an intermediate step.
     */
    @Synchronized
    fun setOrAppend(navTag: NavTag) {
        currentPath = currentPath?.append(navTag) ?: navTag
    }
}
