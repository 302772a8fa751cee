/*
 * Maps the free-form type string of a generic card to either a tip card or a shortcut card.
 * Matching is exact and case-sensitive. Any unlisted string returns null, which makes the response
 * parser drop that card. Each match builds a fresh card type instance.
 */
package tv.twitch.android.shared.creator.home.feed.network

import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.ShortcutCardType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.TipCardType
import tv.twitch.gql.fragment.GenericCreatorHomeCardFragment

object CreatorHomeFeedGenericPanelCardParser {
    /**
     * For example, "SHORTCUTS_STREAM_INFO" yields ShortcutCard(EditStreamInfo), and
     * "TIPS_HAVE_FUN" yields TipCard(HaveFun). A lower-case "tips_have_fun" falls to else and
     * yields null.
     */
    fun toGenericPanelCard(fragment: GenericCreatorHomeCardFragment): CreatorHomeFeedPanelCard? {
        return when (fragment.type) {
            "TIPS_BEST_STREAM_TIMES" -> createTipCard(TipCardType.BestStreamTimes())
            "TIPS_STREAM_CONSISTENTLY" -> createTipCard(TipCardType.StreamConsistently())
            "TIPS_ENCOURAGE_CLIPS" -> createTipCard(TipCardType.EncourageClips())
            "TIPS_CHOOSE_CONTENT" -> createTipCard(TipCardType.ChooseContent())
            "TIPS_USE_SOCIAL_MEDIA" -> createTipCard(TipCardType.UseSocialMedia())
            "TIPS_REMIND_VIEWERS_FOLLOW" -> createTipCard(TipCardType.RemindViewersFollow())
            "TIPS_INVITE_FRIENDS" -> createTipCard(TipCardType.InviteFriends())
            "SHORTCUTS_STREAM_SCHEDULE" -> createShortcutCard(ShortcutCardType.PostStreamSchedule())
            "SHORTCUTS_STREAM_INFO" -> createShortcutCard(ShortcutCardType.EditStreamInfo())
            "TIPS_ENGAGE_VIEWERS" -> createTipCard(TipCardType.EngageViewers())
            "TIPS_CHECK_STREAM_QUALITY" -> createTipCard(TipCardType.CheckStreamQuality())
            "TIPS_HAVE_FUN" -> createTipCard(TipCardType.HaveFun())
            "TIPS_NETWORK_WITH_STREAMERS" -> createTipCard(TipCardType.NetworkWithStreamers())
            else -> null
        }
    }

    /**
     * These helpers only wrap a type in its matching card class, so each when branch stays a
     * single call.
     */
    private fun createShortcutCard(type: ShortcutCardType) = CreatorHomeFeedPanelCard.ShortcutCard(type)

    private fun createTipCard(type: TipCardType) = CreatorHomeFeedPanelCard.TipCard(type)
}
