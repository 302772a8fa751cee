package tv.twitch.android.shared.chat.pub.model.messages

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every level defaults to zero, so AutoModMessageFlags() flags nothing.
 */
@Parcelize
data class AutoModMessageFlags(
    val identityLevel: Int = 0,
    val sexualLevel: Int = 0,
    val aggressiveLevel: Int = 0,
    val profanityLevel: Int = 0
) : Parcelable
