/*
 * Holds one guest's user id, user name, display name and optional profile image URL, and writes
 * them to a Parcel as four strings in that fixed order so that CREATOR can rebuild the object.
 */
package tv.twitch.android.models.streams

import android.os.Parcel
import android.os.Parcelable

data class StreamGuestStarGuestDetailsModel(
    val userId: String,
    val userName: String,
    val displayName: String,
    val profileImageUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(displayName)
        dest.writeString(profileImageUrl)
    }

    companion object CREATOR : Parcelable.Creator<StreamGuestStarGuestDetailsModel> {
        /**
         * Reads must follow the write order exactly. The first three strings are forced non-null
         * with !!, so a null there throws, while profileImageUrl may come back null.
         */
        override fun createFromParcel(parcel: Parcel): StreamGuestStarGuestDetailsModel {
            return StreamGuestStarGuestDetailsModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StreamGuestStarGuestDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
