/*
 * Holds a channel's optional bits and gift-sub leaderboards and looks one up by type or by id,
 * returning null when the matching board is absent.
 */
package tv.twitch.android.models.leaderboard

/**
 * The collection of channel leaderboards
 */
data class ChannelLeaderboards(
    val bitsLeaderboard: ChannelLeaderboard?,
    val subGiftsLeaderboard: ChannelLeaderboard?,
) {

    fun getLeaderboardByType(type: LeaderboardType): ChannelLeaderboard? = when (type) {
        LeaderboardType.CHEER -> bitsLeaderboard
        LeaderboardType.SUB_GIFT -> subGiftsLeaderboard
    }

    /**
     * Branches are tried in order, so if both boards share an id the bits board wins; an absent
     * board gives a null id, which never matches the non-null argument.
     */
    fun getLeaderboardById(leaderboardId: String): ChannelLeaderboard? = when (leaderboardId) {
        bitsLeaderboard?.id -> bitsLeaderboard
        subGiftsLeaderboard?.id -> subGiftsLeaderboard
        else -> null
    }
}
