package tv.twitch.android.models.tags

/**
 * Gives made-up tags for testing how tags show.
 */
interface DebugTagInjector {
    fun getRandomFreeformTags(numTags: Int): List<FreeformTag>
}
