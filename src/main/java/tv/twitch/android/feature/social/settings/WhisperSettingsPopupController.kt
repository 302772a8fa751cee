/*
 * Shows a settings popup for one whisper thread and carries out whatever the user picks in it.
 * showDialog stores the target user and thread in lateinit fields and reads the current mute and
 * block states for the popup. The popup's callback sends each result to one private action. Each
 * action first logs analytics, then calls the whispers API or the block manager, or opens the
 * ignore-reason or report dialog, and shows the outcome by toast or by updating local state.
 */
package tv.twitch.android.feature.social.settings

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.social.ChatThreadManager
import tv.twitch.android.feature.social.dagger.WhisperDialogModule
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.provider.social.model.WhisperParticipantModel
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.chat.ignorereason.IgnoreReasonDialogController
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.util.ToastUtil

class WhisperSettingsPopupController @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val activity: FragmentActivity,
    private val toastUtil: ToastUtil,
    private val tracker: WhisperSettingsTracker,
    private val whispersApi: IWhispersApi,
    private val whispersTracker: IWhispersTracker,
    private val chatThreadManager: ChatThreadManager,
    private val blockedUsersManager: BlockedUsersManager,
    private val reportDialogRouter: ReportDialogRouter,
    @param:Named(WhisperDialogModule.SCREEN_NAME) private val screenName: String
) : BasePresenter() {

    /**
     * targetUserInfo and thread are set at the start of showDialog and read by the actions;
     * reading them before the first showDialog call throws UninitializedPropertyAccessException.
     */
    private lateinit var targetUserInfo: WhisperParticipantModel
    private lateinit var thread: WhisperThreadModel

    fun showDialog(view: View, targetUser: WhisperParticipantModel, threadData: WhisperThreadModel) {
        targetUserInfo = targetUser
        thread = threadData
        // The popup is shown only when the user id parses as an Int; an id such as "abc" still
        // overwrites both fields but then returns with no popup and no error.
        targetUser.userId.toIntOrNull()?.let { targetUserId ->
            val isMuted = thread.isMuted
            // The block lookup uses the parsed id turned back into a string, so an id of "007" is
            // looked up as "7".
            val isIgnored = blockedUsersManager.isUserBlocked(targetUserId.toString())
            // The current mute and block states are passed to the popup; the callback maps each
            // known result to one action, and any other result is ignored.
            WhisperSettingsPopupWindow.showUsingAnchorWithArguments(view, activity, isMuted, isIgnored, false) {
                when (it) {
                    WhisperSettingsPopupWindow.Result.IgnoreUser -> ignoreUser()
                    WhisperSettingsPopupWindow.Result.UnIgnoreUser -> unIgnoreUser()
                    WhisperSettingsPopupWindow.Result.ArchiveThread -> archiveThread()
                    WhisperSettingsPopupWindow.Result.MuteThread -> muteThread()
                    WhisperSettingsPopupWindow.Result.UnMuteThread -> unMuteThread()
                    WhisperSettingsPopupWindow.Result.ReportThread -> reportThread()
                    else -> {}
                }
            }
        }
    }

    private fun ignoreUser() {
        // -1 is tracked when the id does not parse as an Int; the block itself is left to
        // IgnoreReasonDialogController, which gets the user's names and parsed id.
        tracker.trackBlock(targetUserInfo.userId.toIntOrNull() ?: -1, thread.threadId)
        val displayName = targetUserInfo.displayName
        val username = targetUserInfo.username
        val userId = targetUserInfo.userId.toIntOrNull() ?: -1
        IgnoreReasonDialogController(
            fragmentRouter,
            activity,
            displayName,
            username,
            userId,
            "dock"
        ).showDialog()
    }

    private fun unIgnoreUser() {
        tracker.trackUnblock(targetUserInfo.userId.toIntOrNull() ?: -1, thread.threadId)
        // The unblock request uses the raw string id, not the parsed Int; a toast reports success
        // or failure.
        asyncSubscribe(
            blockedUsersManager.unblockUser(targetUserInfo.userId),
            {
                toastUtil.showToast(R.string.unblock_success)
            },
            {
                toastUtil.showToast(R.string.unblock_error)
            }
        )
    }

    private fun archiveThread() {
        // The server call comes first, and the thread is removed from chatThreadManager only on
        // success, so a failed archive leaves local state unchanged and shows a failure toast.
        whispersTracker.whispersConversationMod(thread.threadId, "archive")
        asyncSubscribe(
            whispersApi.archiveWhisperThread(thread.threadId),
            {
                chatThreadManager.archiveThread(thread.threadId)
            },
            {
                toastUtil.showToast(R.string.hide_fail)
            }
        )
    }

    private fun muteThread() {
        whispersTracker.whispersConversationMod(thread.threadId, "mute")
        // Only a success handler is given here; on success, isMuted is set on the same thread
        // object passed into showDialog, so the next showDialog call reads the muted state.
        asyncSubscribe(whispersApi.setThreadMuted(thread.threadId, true)) {
            thread.isMuted = true
            toastUtil.showToast(R.string.disable_notifications_success)
        }
    }

    private fun unMuteThread() {
        whispersTracker.whispersConversationMod(thread.threadId, "unmute")
        // Same as muteThread with false, clearing isMuted on the shared thread object only after
        // the request succeeds.
        asyncSubscribe(whispersApi.setThreadMuted(thread.threadId, false)) {
            thread.isMuted = false
            toastUtil.showToast(R.string.enable_notifications_success)
        }
    }

    private fun reportThread() {
        // The report model carries the thread id as the content id, the raw string user id, both
        // names, and the injected screen name.
        tracker.trackReport(targetUserInfo.userId.toIntOrNull() ?: -1, thread.threadId)
        val reportType = ReportContentType.WHISPER_REPORT
        val threadId = thread.threadId
        val targetUserId = targetUserInfo.userId
        val targetUsername = targetUserInfo.username
        val targetUserDisplayName = targetUserInfo.displayName
        reportDialogRouter.showReportFragment(
            activity,
            UserReportModel(
                reportType,
                threadId,
                targetUserId,
                targetUsername,
                targetUserDisplayName,
                screenName
            )
        )
    }
}
