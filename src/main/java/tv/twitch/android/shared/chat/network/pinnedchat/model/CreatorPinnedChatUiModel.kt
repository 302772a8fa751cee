package tv.twitch.android.shared.chat.network.pinnedchat.model

import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageState

/**
 * A message pinned by the creator or a moderator; Terminated once it is unpinned.
 */
data class CreatorPinnedChatUiModel(
    val common: PinnedChatCommonUiModel,
    val time: CreatorPinnedChatTime,
    val pinnedByUser: PinnedByUser,
    val state: PinnedChatMessageState
)
