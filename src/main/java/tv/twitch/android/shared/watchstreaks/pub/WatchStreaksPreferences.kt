package tv.twitch.android.shared.watchstreaks.pub

/**
 * Whether the viewer has seen the "new" marks that watch streaks put on the channel points icon
 * and rewards.
 */
interface WatchStreaksPreferences {
    var userHasSeenCommunityPointsIconNewIndicator: Boolean
    var userHasSeenCommunityRewardsNewIndicator: Boolean

    fun clear()
}
