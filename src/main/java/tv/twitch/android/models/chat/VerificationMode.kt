package tv.twitch.android.models.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How much of a chatter's account (email, phone) a channel requires verified before they chat.
 */
@Parcelize
enum class VerificationMode : Parcelable {
    None,
    Partial,
    Full
}
