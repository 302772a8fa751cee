/*
 * Parcels a Playable that holds only a vod id, written and read back as one string.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A vod known only by its id, to be fetched before playing.
 */
data class PartialVodModel(val vodId: String) : Playable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vodId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartialVodModel> = object : Parcelable.Creator<PartialVodModel> {
            // The read string is asserted non-null, so a parcel holding a null string at this
            // position throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel): PartialVodModel = PartialVodModel(parcel.readString()!!)

            override fun newArray(size: Int): Array<PartialVodModel?> = arrayOfNulls(size)
        }
    }
}
