/*
 * Bundles a total with a list of ReferralEntry items and parcels them as the total, the list size,
 * then each entry in turn.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ReferralStats(
    val total: Int,
    val entries: List<ReferralEntry> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(total)
        out.writeInt(entries.size)
        entries.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ReferralStats> {

        /**
         * The size read second bounds the loop, so two entries give total, 2, entry, entry, and a
         * size of 0 gives an empty list.
         */
        override fun createFromParcel(parcel: Parcel) = ReferralStats(
            parcel.readInt(),
            (0 until parcel.readInt()).map {
                ReferralEntry.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<ReferralStats?> {
            return arrayOfNulls(size)
        }
    }
}
