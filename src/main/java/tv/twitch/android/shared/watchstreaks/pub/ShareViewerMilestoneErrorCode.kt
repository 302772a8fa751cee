/*
 * Reason a milestone share failed; only UNKNOWN is defined.
 */
package tv.twitch.android.shared.watchstreaks.pub

enum class ShareViewerMilestoneErrorCode {
    UNKNOWN
}
