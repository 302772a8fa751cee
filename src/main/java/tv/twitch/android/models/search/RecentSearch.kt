/*
 * Makes a recent search parcelable: writeToParcel writes position, query, session id, then
 * tracking info, and Creator reads them back in that same order.
 */
package tv.twitch.android.models.search

import android.os.Parcel
import android.os.Parcelable

data class RecentSearch(
    val position: Int,
    val query: String,
    val searchSessionId: String,
    val trackingInfo: SuggestionTrackingInfo
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(position)
        out.writeString(query)
        out.writeString(searchSessionId)
        trackingInfo.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<RecentSearch> {
        override fun createFromParcel(parcel: Parcel): RecentSearch {
            return RecentSearch(
                position = parcel.readInt(),
                query = parcel.readString()!!,
                searchSessionId = parcel.readString()!!,
                trackingInfo = SuggestionTrackingInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RecentSearch?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, as the Android Parcelable contract requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecentSearch> = Creator()
    }
}
