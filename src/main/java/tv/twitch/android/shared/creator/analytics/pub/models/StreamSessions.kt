/*
 * Lists a channel's stream sessions and parcels them as the channel id, the session count, then
 * each StreamSession's own fields. Unlike the other fields, channelId is a var, and @JvmOverloads
 * lets Java callers build an instance with the defaults of 0 and an empty list.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StreamSessions @JvmOverloads constructor(
    var channelId: Int = 0,
    val sessions: List<StreamSession> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(channelId)
        out.writeInt(sessions.size)
        sessions.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<StreamSessions> {

        override fun createFromParcel(parcel: Parcel) = StreamSessions(
            parcel.readInt(),
            (0 until parcel.readInt()).map {
                StreamSession.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<StreamSessions?> {
            return arrayOfNulls(size)
        }
    }
}
