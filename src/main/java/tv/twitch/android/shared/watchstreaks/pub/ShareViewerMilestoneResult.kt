/*
 * Outcome of sharing a viewer milestone: either the milestone itself, or an error code.
 */
package tv.twitch.android.shared.watchstreaks.pub

sealed interface ShareViewerMilestoneResult {
    class Success(val milestone: ViewerMilestone) : ShareViewerMilestoneResult

    data class Failure(
        val errorCode: ShareViewerMilestoneErrorCode,
        val throwable: Throwable?
    ) : ShareViewerMilestoneResult
}
