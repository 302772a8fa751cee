package tv.twitch.android.shared.chat

import tv.twitch.android.core.activities.ActivityResultEvent

/**
 * The activity results that the chat view waits for.
 */
enum class ChatViewPresenterActivityResult {
    VerifyPhoneSuccess;

    companion object {
        fun fromActivityResult(event: ActivityResultEvent): ChatViewPresenterActivityResult? =
            when (event) {
                ActivityResultEvent.PHONE_VERIFICATION_COMPLETE -> VerifyPhoneSuccess
            }
    }
}
