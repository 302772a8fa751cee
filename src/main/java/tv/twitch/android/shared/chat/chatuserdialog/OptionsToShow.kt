/*
 * Parcelable filter of optional dialog rows. The defaults show every row except follow, and
 * ChatUserDialogViewDelegate hides each row set to false.
 */
package tv.twitch.android.shared.chat.chatuserdialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OptionsToShow (
    val viewInfo: Boolean = true,
    val follow: Boolean = false,
    val giftSub: Boolean = true,
    val mention: Boolean = true,
    val whisper: Boolean = true,
    val report: Boolean = true
) : Parcelable
