/*
 * Why unlocking an emote with points failed, carried by UnlockedEmoteResponse.Error.
 */
package tv.twitch.android.models.communitypoints

enum class CommunityPointsUnlockedEmoteError {
    EMOTE_ALREADY_ENTITLED,
    INSUFFICIENT_POINTS,
    NO_EMOTES_AVAILABLE,
    REWARD_COST_MISMATCH,
    TRANSACTION_ALREADY_COMMITTED
}
