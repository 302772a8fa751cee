/*
 * Stores each emitted emote-set list on the manager and replaces the previous list entirely; an
 * empty list leaves it empty. The scope is checked first, so a cancelled collection writes
 * nothing.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

import tv.twitch.chat.library.model.EmoteSet

internal class EmoteSetsCollector(
    private val scope: CoroutineScope,
    private val chatConnectionManager: ChatConnectionManagerImpl
) : FlowCollector<List<EmoteSet>> {
    override suspend fun emit(value: List<EmoteSet>) {
        scope.coroutineContext.ensureActive()
        chatConnectionManager.userEmoteSets = value
    }
}
