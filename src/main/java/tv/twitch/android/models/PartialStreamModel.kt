/*
 * Holds a channel id and an optional name as a Playable. Both are parceled, the int first and then
 * the string, and the CREATOR reads them in that order.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A stream known only by its channel's id and maybe its name, to be fetched before playing.
 */
data class PartialStreamModel(val channelId: Int, val channelName: String?) : Playable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(channelId)
        out.writeString(channelName)
    }

    companion object {
        /**
         * Leaves the name null, so the parcel carries the id followed by a null string.
         */
        @JvmStatic
        fun fromChannelId(channelId: Int): PartialStreamModel = PartialStreamModel(channelId, null)

        @JvmStatic
        fun fromChannelIdAndName(channelId: Int, channelName: String?): PartialStreamModel =
            PartialStreamModel(channelId, channelName)

        @JvmField
        val CREATOR: Parcelable.Creator<PartialStreamModel> = object : Parcelable.Creator<PartialStreamModel> {
            // Argument order matches the write order, so reordering fields in writeToParcel
            // requires the same change here.
            override fun createFromParcel(parcel: Parcel): PartialStreamModel =
                PartialStreamModel(parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<PartialStreamModel?> = arrayOfNulls(size)
        }
    }
}
