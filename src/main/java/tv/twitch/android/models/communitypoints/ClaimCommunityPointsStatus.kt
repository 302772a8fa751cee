/*
 * How a bonus claim turned out; CommunityPointsModel holds it as claimStatus.
 */
package tv.twitch.android.models.communitypoints

enum class ClaimCommunityPointsStatus {
    SUCCESS,
    UNKNOWN
}
