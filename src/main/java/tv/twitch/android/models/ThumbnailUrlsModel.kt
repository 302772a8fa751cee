/*
 * Holds a thumbnail's URLs at four sizes, where only medium is required, and parcels them as four
 * strings in a fixed order.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

data class ThumbnailUrlsModel(
    val large: String?,
    val medium: String,
    val small: String?,
    val tiny: String?
) : Parcelable {

    /**
     * The largest thumbnail there is.
     */
    val preferredPreviewImageUrl: String
        get() = large ?: medium

    override fun describeContents(): Int = 0

    /**
     * The four strings go out in declaration order, and createFromParcel reads them back by
     * position in that same order, so reordering either side swaps sizes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(large)
        out.writeString(medium)
        out.writeString(small)
        out.writeString(tiny)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailUrlsModel> = object : Parcelable.Creator<ThumbnailUrlsModel> {
            override fun createFromParcel(parcel: Parcel): ThumbnailUrlsModel {
                // The !! on the second read matches medium being non-null; a null at that position
                // throws instead of building a model.
                return ThumbnailUrlsModel(parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ThumbnailUrlsModel?> = arrayOfNulls(size)
        }
    }
}
