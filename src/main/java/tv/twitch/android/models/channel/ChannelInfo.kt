package tv.twitch.android.models.channel

import android.os.Parcelable

/**
 * What every channel or user model tells about a channel.
 */
interface ChannelInfo : Parcelable {
    val id: Int
    val name: String
    val displayName: String
    val isPartner: Boolean
    val game: String?
}
