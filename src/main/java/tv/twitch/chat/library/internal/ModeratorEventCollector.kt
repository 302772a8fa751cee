/*
 * Collects moderator-action events and applies those aimed at the logged-in user to the channel's
 * local user mode. Each event's target id is compared, as a string, with the logged-in user's id,
 * and any other user's event is ignored. Otherwise the current channel properties are converted
 * with toUserInfo, with exactly one moderator or vip flag set or cleared. The result is pushed to
 * the channel as a ChatChannelLocalUserChanged event.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import tv.twitch.chat.library.ChannelEvent
import tv.twitch.chat.library.repo.modactions.ModeratorActionEvent

internal class ModeratorEventCollector(
    private val scope: CoroutineScope,
    private val chatConnectionManager: ChatConnectionManagerImpl,
    private val connection: ChatConnectionManagerImpl.ChatConnection
) : FlowCollector<ModeratorActionEvent> {
    override suspend fun emit(event: ModeratorActionEvent) {
        // Throws if the scope has been cancelled, so no update is applied once it is inactive.
        scope.coroutineContext.ensureActive()
        // True only for ModeratorAdded; VIP additions are handled by their own branch below.
        val isAdding = event is ModeratorActionEvent.ModeratorAdded

        // The when covers all four event kinds, and each of them carries a targetId.
        val targetUserId = when (event) {
            is ModeratorActionEvent.ModeratorAdded -> event.targetId
            is ModeratorActionEvent.ModeratorRemoved -> event.targetId
            is ModeratorActionEvent.VipAdded -> event.targetId
            is ModeratorActionEvent.VipRemoved -> event.targetId
        }

        // Only events targeting the logged in user change the local user's mode
        val isLoggedInUser = chatConnectionManager.loggedInUser.userId.toString()
        // Ids are compared as strings, so userId 123 matches only the targetId "123".
        if (isLoggedInUser != targetUserId) {
            return
        }

        // Each branch copies the current userMode and changes a single flag, keeping all other
        // flags as they were.
        val properties = connection.chatChannel.chatChannelProperties

        if (isAdding) {
            // toUserInfo is resolved with the connection manager as its receiver.
            val update = with(chatConnectionManager) {
                properties.toUserInfo(
                    userMode = properties.userInfo.userMode.copy(moderator = true)
                )
            }

            connection.chatChannel.update(
                ChannelEvent.ChatChannelLocalUserChanged(
                    update
                )
            )
        } else if (event is ModeratorActionEvent.ModeratorRemoved) {
            val update = with(chatConnectionManager) {
                properties.toUserInfo(
                    userMode = properties.userInfo.userMode.copy(moderator = false)
                )
            }

            connection.chatChannel.update(
                ChannelEvent.ChatChannelLocalUserChanged(
                    update
                )
            )
        } else if (event is ModeratorActionEvent.VipAdded) {
            val update = with(chatConnectionManager) {
                properties.toUserInfo(
                    userMode = properties.userInfo.userMode.copy(vip = true)
                )
            }

            connection.chatChannel.update(
                ChannelEvent.ChatChannelLocalUserChanged(
                    update
                )
            )
        } else if (event is ModeratorActionEvent.VipRemoved) {
            val update = with(chatConnectionManager) {
                properties.toUserInfo(
                    userMode = properties.userInfo.userMode.copy(vip = false)
                )
            }

            connection.chatChannel.update(
                ChannelEvent.ChatChannelLocalUserChanged(
                    update
                )
            )
        }
    }
}
