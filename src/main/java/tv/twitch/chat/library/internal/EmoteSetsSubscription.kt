/*
 * Collects the repository's emote sets for a user id, which may be null, into the manager until
 * the flow ends or the scope is cancelled.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope

import tv.twitch.chat.library.repo.emotes.UserEmoteSetsRepository

internal class EmoteSetsSubscription(
    private val repo: UserEmoteSetsRepository,
    private val userId: Int?,
    private val chatConnectionManager: ChatConnectionManagerImpl
) {
    suspend fun collectFor(scope: CoroutineScope) {
        repo.observeEmoteSets(userId)
            .collect(EmoteSetsCollector(scope, chatConnectionManager))
    }
}
