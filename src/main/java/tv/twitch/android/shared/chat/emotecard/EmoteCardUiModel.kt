/*
 * Describes what an emote card shows: the header is required, while the description, related
 * emotes and each button default to null, so a card can leave any of them out.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.core.strings.StringResource

data class EmoteCardUiModel(
    val header: EmoteCardHeaderUiModel,
    val description: StringResource? = null,
    val relatedEmotes: RelatedEmotesUiModel? = null,
    val channelButton: ChannelButtonUiModel? = null,
    val followButton: FollowButtonUiModel? = null,
    val subscribeButton: SubscribeButtonUiModel? = null,
    val reportButton: ReportButtonUiModel? = null
)
