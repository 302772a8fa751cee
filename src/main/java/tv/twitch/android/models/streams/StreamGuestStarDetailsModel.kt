/*
 * Parcelable that holds guest details and tracking info, flattened by hand as a guest count, then
 * each guest, then the tracking info. createFromParcel reads them in exactly that order.
 */
package tv.twitch.android.models.streams

import android.os.Parcel
import android.os.Parcelable

data class StreamGuestStarDetailsModel(
    val guests: List<StreamGuestStarGuestDetailsModel>,
    val trackingInfo: StreamGuestStarTrackingModel
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many guests to read before the tracking
        // info; with no guests, only a zero is written.
        out.writeInt(guests.size)
        guests.forEach { it.writeToParcel(out, flags) }
        trackingInfo.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StreamGuestStarDetailsModel> {
        override fun createFromParcel(parcel: Parcel): StreamGuestStarDetailsModel {
            val guests = mutableListOf<StreamGuestStarGuestDetailsModel>()
            repeat(parcel.readInt()) {
                guests.add(StreamGuestStarGuestDetailsModel.createFromParcel(parcel))
            }
            // Read only after every guest, matching the write order.
            val trackingInfo = StreamGuestStarTrackingModel.createFromParcel(parcel)

            return StreamGuestStarDetailsModel(guests, trackingInfo)
        }

        override fun newArray(size: Int): Array<StreamGuestStarDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
