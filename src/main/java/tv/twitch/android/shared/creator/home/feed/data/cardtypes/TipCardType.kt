/*
 * Defines a closed set of tip cards for the creator home feed panel, each a data class holding a
 * string identifier with a default value. Because the hierarchy is sealed, a `when` over
 * TipCardType can cover every case without an else branch.
 */
package tv.twitch.android.shared.creator.home.feed.data.cardtypes

sealed class TipCardType : CreatorHomeFeedPanelCardType() {
    /**
     * Each subclass supplies this through a constructor parameter with a default, so a caller may
     * pass a different id.
     */
    abstract val cardId: String

    /**
     * Two instances built with no arguments are equal, since the id is their only property.
     */
    data class BestStreamTimes(override val cardId: String = "tip_find_best_stream_time") : TipCardType()
    data class StreamConsistently(override val cardId: String = "tip_stream_consistently") : TipCardType()
    data class RemindViewersFollow(override val cardId: String = "tip_remind_viewers_to_follow") : TipCardType()
    data class CheckStreamQuality(override val cardId: String = "tip_check_stream_quality") : TipCardType()
    data class UseSocialMedia(override val cardId: String = "tip_use_social_media") : TipCardType()
    data class ChooseContent(override val cardId: String = "tip_choose_content") : TipCardType()
    data class EngageViewers(override val cardId: String = "tip_engage_your_viewers") : TipCardType()
    data class EncourageClips(override val cardId: String = "tip_encourage_create_clips") : TipCardType()
    data class HaveFun(override val cardId: String = "tip_be_yourself") : TipCardType()
    data class NetworkWithStreamers(override val cardId: String = "tip_network") : TipCardType()
    data class InviteFriends(override val cardId: String = "tip_invite_friend") : TipCardType()
}
