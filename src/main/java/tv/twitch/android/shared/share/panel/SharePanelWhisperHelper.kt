/*
 * Runs three steps for each user the viewer picks: the username becomes a user id, the whisper is
 * sent to that id, and then that user's thread opens. A failure at any step shows one generic
 * toast instead.
 */
package tv.twitch.android.shared.share.panel

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.ShareTextData
import tv.twitch.android.models.social.SearchReason
import tv.twitch.android.models.social.UserSearchDialogFragmentListener
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.util.async
import tv.twitch.android.core.strings.R as StringsR

class SharePanelWhisperHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val whisperRouter: WhisperRouter,
    private val coreUserApi: ICoreUserApi,
    private val whispersApi: IWhispersApi
) {
    /**
     * The viewer picks a user to whisper; the share text (its body, else its link) is sent to them
     * and their thread opens.
     */
    fun shareViaWhisper(shareTextData: ShareTextData) {
        whisperRouter.openWhisperUserList(activity, object : UserSearchDialogFragmentListener {
            // Called once for each selected user, and each pick starts its own lookup and send.
            override fun onUserSelected(username: String, trackingSource: String, index: Int) {
                // map hands the user id on only after the send succeeds, so the thread opens only
                // once the whisper has gone.
                coreUserApi.getUserId(username, false)
                    .flatMap { userId ->
                        whispersApi.sendWhisper(userId, shareTextData.body ?: shareTextData.url).map { userId }
                    }
                    .async()
                    .subscribe({ userId -> whisperRouter.showPendingThread(activity, userId) }, {
                        // Shown when either the id lookup or the send fails; no thread opens then.
                        Toast.makeText(activity, StringsR.string.whisper_generic_error, Toast.LENGTH_SHORT).show()
                    })
            }
        }, SearchReason.WHISPER)
    }
}
