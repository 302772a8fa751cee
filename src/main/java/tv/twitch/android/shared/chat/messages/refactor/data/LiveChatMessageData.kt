package tv.twitch.android.shared.chat.messages.refactor.data

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.qna.pub.models.QnaSessionState

/**
 * What converting a live chat message needs to know about the channel at that moment: its
 * cheermotes, channel points rewards, creator colour, the viewer's follower emotes and moderator
 * status, and the Q&A session.
 */
data class LiveChatMessageData(
    val cheermotesHelper: CheermotesHelper?,
    val communityPointsMessageData: CommunityPointsMessageData,
    val creatorColor: Int?,
    val followerEmotes: Set<EmoteModel.WithOwner>,
    val isModerator: Boolean,
    val qnaSessionState: QnaSessionState
)
