/*
 * Streams ModeratorActionEvent values for a given user id and channel id.
 */
package tv.twitch.chat.library.repo.modactions

import kotlinx.coroutines.flow.Flow

interface ChatModeratorActionsRepository {
    fun observeModeratorActions(userId: String, channelId: String): Flow<ModeratorActionEvent>
}
