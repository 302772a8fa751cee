/*
 * Keys accepted for lookup inside post-action content, each mapped to its string value.
 */
package tv.twitch.android.shared.callouts

enum class PrivateCalloutsPostActionContentAllowedKeywords(val value: String) {
    MILESTONE_ID("milestoneId"),
    THRESHOLD("threshold"),
    COPO_BONUS("copoBonus")
}
