/*
 * Why a contribution to a channel points goal was refused.
 */
package tv.twitch.android.models.communitychallenges

enum class GoalContributionError {
    NOT_ENOUGH_POINTS,
    MAX_PER_STREAM,
    NOT_CURRENTLY_REDEEMABLE
}
