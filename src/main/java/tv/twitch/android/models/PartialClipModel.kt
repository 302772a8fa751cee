/*
 * Wraps only a clip id as a Playable and parcels it as a single string.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, two instances with the same clipId are equal.
 */
data class PartialClipModel(var clipId: String): Playable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(clipId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PartialClipModel> = object : Parcelable.Creator<PartialClipModel> {
            override fun createFromParcel(parcel: Parcel): PartialClipModel {
                // The string read back is asserted non-null, so a parcel carrying a null clip id
                // throws here.
                return PartialClipModel(parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<PartialClipModel?> {
                return arrayOfNulls(i)
            }
        }
    }
}
