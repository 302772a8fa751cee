/*
 * Streams a user's emote sets as lists; the user id may be null.
 */
package tv.twitch.chat.library.repo.emotes

import kotlinx.coroutines.flow.Flow
import tv.twitch.chat.library.model.EmoteSet

interface UserEmoteSetsRepository {
    fun observeEmoteSets(userId: Int?): Flow<List<EmoteSet>>
}
