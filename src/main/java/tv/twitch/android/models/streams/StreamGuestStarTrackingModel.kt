/*
 * Holds a guest star session id and a discovery-card flag, and writes both to a Parcel and reads
 * them back.
 */
package tv.twitch.android.models.streams

import android.os.Parcel
import android.os.Parcelable

data class StreamGuestStarTrackingModel(
    val guestStarSessionId: String,
    val isGuestStarDiscoveryCard: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guestStarSessionId)
        // The flag is stored as the int 1 or 0. On reading, createFromParcel treats any non-zero
        // int as true.
        dest.writeInt(if (isGuestStarDiscoveryCard) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StreamGuestStarTrackingModel> {
        override fun createFromParcel(parcel: Parcel): StreamGuestStarTrackingModel {
            return StreamGuestStarTrackingModel(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StreamGuestStarTrackingModel?> {
            return arrayOfNulls(size)
        }
    }
}
