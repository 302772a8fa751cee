package tv.twitch.android.shared.chat.network.pinnedchat.gql

import io.reactivex.Single
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.util.Optional

/**
 * A channel's pinned chat messages as they stand: paid pins, pinned cheers and the creator's pin.
 */
interface PinnedChatMessageApi {
    fun getPaidPinnedMessages(channelId: String): Single<List<PaidPinnedChatUiModel>>

    fun getPinnedCheerMessages(channelId: String): Single<List<PaidPinnedChatUiModel>>

    fun getCreatorPinnedMessage(channelId: String): Single<Optional<CreatorPinnedChatUiModel>>
}
