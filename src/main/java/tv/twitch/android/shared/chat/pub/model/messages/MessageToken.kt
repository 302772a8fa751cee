/*
 * A message's text, split into typed pieces. With @Parcelize each piece is Parcelable, so token
 * lists can go into a Parcel.
 */
package tv.twitch.android.shared.chat.pub.model.messages

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MessageToken : Parcelable {
    @Parcelize
    data class BitsToken(val prefix: String, val numBits: Int) : MessageToken()

    @Parcelize
    data class EmoticonToken(val text: String, val id: String) : MessageToken()

    @Parcelize
    data class MentionToken(val text: String, val userName: String, val isLocalUser: Boolean) : MessageToken()

    /**
     * flags defaults to an AutoModMessageFlags() with all levels zero, so plain text needs only
     * its text.
     */
    @Parcelize
    data class TextToken(val text: String, val flags: AutoModMessageFlags = AutoModMessageFlags()) : MessageToken()

    @Parcelize
    data class UrlToken(val url: String, val hidden: Boolean) : MessageToken()
}
