/*
 * Decides from the whisper permissions fetched for the other participant of a thread whether to
 * show a stranger-whisper prompt and what it says, and stores how long the pair stays whitelisted.
 * attachViewDelegate must be called before a fetch for any UI to change, because results are
 * applied only through the nullable view reference. Once the user confirms the stranger prompt,
 * later fetches are skipped for the life of this presenter.
 */
package tv.twitch.android.feature.social.stranger

import android.view.View
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.model.WhisperParticipantModel
import tv.twitch.android.provider.social.model.WhisperPermissionType
import tv.twitch.android.util.CoreDateUtil

class StrangerWhisperPresenter @Inject constructor(
    private val whispersApi: IWhispersApi,
    private val strangerWhisperTracker: StrangerWhisperTracker,
    private val coreDateUtil: CoreDateUtil
) : BasePresenter() {

    /**
     * Set only by the confirmation button's listener; once true, fetchPermissionAndMaybeShowDialog
     * returns before calling the API.
     */
    private var strangerSettingsDismissed: Boolean = false

    private var viewDelegate: StrangerWhisperViewDelegate? = null
    /**
     * Updated only from a response where both directions are permitted and a delegate is attached;
     * set to null when that response has no whitelistedUntil, and left unchanged when a prompt is
     * shown.
     */
    var whitelistedUntilDate: Date? = null

    fun attachViewDelegate(strangerWhisperViewDelegate: StrangerWhisperViewDelegate) {
        viewDelegate = strangerWhisperViewDelegate
    }

    fun fetchPermissionAndMaybeShowDialog(otherUserInfo: WhisperParticipantModel, threadId: String) {
        if (strangerSettingsDismissed) return

        // With no delegate attached, a successful response changes nothing, not even
        // whitelistedUntilDate; a failed request just hides the dialog.
        asyncSubscribe(whispersApi.getWhisperPermissions(otherUserInfo.username, threadId), onSuccess = { whisperPermissionsResponse ->
            viewDelegate?.run {
                // Branch order matters: a blocked send wins over a blocked receive, so a user who
                // can do neither sees the blocked text without a confirm button.
                when {
                    whisperPermissionsResponse.send == WhisperPermissionType.NOT_PERMITTED -> {
                        show()
                        setBlockedExplanation()
                    }
                    whisperPermissionsResponse.receive == WhisperPermissionType.NOT_PERMITTED -> {
                        show()
                        setStrangerExplanation(otherUserInfo.displayName)
                        // Confirming hides the prompt and sets the dismissed flag, so no further
                        // permission fetch is made.
                        setConfirmationOnClickListener(View.OnClickListener {
                            hide()
                            strangerSettingsDismissed = true
                        })
                        strangerWhisperTracker.whisperStrangerPrompt(otherUserInfo.userId.toInt())
                    }
                    else -> {
                        hide()
                        whitelistedUntilDate = whisperPermissionsResponse.whitelistedUntil?.run {
                            coreDateUtil.parseStandardizeDate(this)
                        }
                    }
                }
            }
        }, onError = { viewDelegate?.hide() })
    }


}
