/*
 * Remembers, as an in-memory singleton, which channels each user has explicitly asked to join, as
 * a map from user id to a set of channel ids.
 */
package tv.twitch.android.shared.gueststar

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GuestStarRequestToJoinCache @Inject constructor() {
    private val cacheMap = mutableMapOf<String, Set<String>>()

    fun addExplicitRequestForChannel(userId: String, channelId: String) {
        val currentSet = cacheMap[userId].orEmpty()
        // Set addition ignores duplicates, so adding the same channel twice keeps one entry.
        cacheMap[userId] = currentSet + channelId
    }

    fun removeExplicitRequestForChannel(userId: String, channelId: String) {
        val currentSet = cacheMap[userId]
        if (currentSet != null) {
            cacheMap[userId] = currentSet - channelId
        }
    }
    fun hasExplicitlyRequestedForChannel(userId: String, channelId: String): Boolean {
        val currentSet = cacheMap[userId]
        return currentSet?.contains(channelId) ?: false
    }
}
