/*
 * Pairs a name with a count and writes both to a Parcel, count first, so ReferralStats can nest it
 * inside its own parcel data.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ReferralEntry(
    val count: Int,
    val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ReferralEntry> {
        /**
         * Reads count then name, mirroring writeToParcel; the name is asserted non-null because
         * only the non-null field is written.
         */
        override fun createFromParcel(parcel: Parcel): ReferralEntry {
            return ReferralEntry(
                count = parcel.readInt(),
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReferralEntry?> {
            return arrayOfNulls(size)
        }
    }
}
