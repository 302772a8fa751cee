/*
 * Carries per-item discovery feed tracking fields across Android Parcels, writing and reading them
 * by hand in one fixed field order.
 */
package tv.twitch.android.shared.viewer.pub

import android.os.Parcel
import android.os.Parcelable

/**
 * The constructor's parameter order is the order in which the fields are parceled.
 */
data class DiscoveryFeedTrackingInfo(
        val channelId: String,
        val modelTrackingId: String,
        val itemTrackingId: String,
        val itemPositionOrganic: Int,
        val category: String,
        val categoryId: String,
        val freeFormTagSet: String?,
        val title: String,
        val contentType: String,
        val clipSlug: String?,
        val isClipFeatured: Boolean?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoveryFeedTrackingInfo> = object : Parcelable.Creator<DiscoveryFeedTrackingInfo> {
            // Reads fields in exactly the order writeToParcel writes them. The non-null fields are
            // asserted with !!, so a parcel missing one of them throws. isClipFeatured is read as
            // a presence flag first, and then as 1 for true.
            override fun createFromParcel(parcel: Parcel) = DiscoveryFeedTrackingInfo(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readString(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<DiscoveryFeedTrackingInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelId)
        out.writeString(modelTrackingId)
        out.writeString(itemTrackingId)
        out.writeInt(itemPositionOrganic)
        out.writeString(category)
        out.writeString(categoryId)
        out.writeString(freeFormTagSet)
        out.writeString(title)
        out.writeString(contentType)
        out.writeString(clipSlug)
        // A lone 0 encodes null; otherwise a 1 is followed by 1 for true or 0 for false, so false
        // is written as 1 then 0.
        when (val it = isClipFeatured) {
            null -> out.writeInt(0)
            else -> out.writeInt(1).also { _ -> out.writeInt(if (it) 1 else 0) }
        }
    }
}
