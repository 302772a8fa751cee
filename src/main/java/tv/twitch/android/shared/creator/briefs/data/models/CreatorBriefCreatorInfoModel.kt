/*
 * Holds a creator's identity, display details and stream status, and lets Android pass it between
 * components inside a Parcel.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcel
import android.os.Parcelable

data class CreatorBriefCreatorInfoModel(
    val id: String,
    val displayName: String,
    val profileImageUrl: String?,
    val creatorColorHex: String?,
    val streamStatus: StreamStatus
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The id, display name and stream
     * status are asserted non-null, so a parcel holding nulls in those places throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CreatorBriefCreatorInfoModel::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(profileImageUrl)
        parcel.writeString(creatorColorHex)
        // Stream status is nested through writeParcelable, so the constructor reads it back with
        // readParcelable using this class's loader.
        parcel.writeParcelable(streamStatus, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreatorBriefCreatorInfoModel> {
        override fun createFromParcel(parcel: Parcel): CreatorBriefCreatorInfoModel {
            return CreatorBriefCreatorInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<CreatorBriefCreatorInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
