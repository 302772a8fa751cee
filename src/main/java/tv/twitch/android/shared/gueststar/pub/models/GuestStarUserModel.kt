/*
 * Parcelable user record: writeToParcel and the nested Creator must handle fields in the same
 * order, with the colour preceded by an int presence flag. Android locates the Creator through the
 * static CREATOR field.
 */
package tv.twitch.android.shared.gueststar.pub.models

import android.os.Parcel
import android.os.Parcelable

data class GuestStarUserModel(
    val userId: String,
    val userName: String,
    val displayName: String,
    val profileImageUrl: String?,
    val creatorColour: Int?
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(userName)
        out.writeString(displayName)
        out.writeString(profileImageUrl)
        // Presence flag followed by the value when set
        if (creatorColour == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(creatorColour)
        }
    }

    class Creator : Parcelable.Creator<GuestStarUserModel> {
        /**
         * Reads in write order. The !! on the first three strings throws if the parcel holds null
         * there. For the colour, a flag of 0 gives null without reading further, and 1 reads the
         * next int.
         */
        override fun createFromParcel(parcel: Parcel): GuestStarUserModel {
            return GuestStarUserModel(
                userId = parcel.readString()!!,
                userName = parcel.readString()!!,
                displayName = parcel.readString()!!,
                profileImageUrl = parcel.readString(),
                creatorColour = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GuestStarUserModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestStarUserModel> = Creator()
    }
}
