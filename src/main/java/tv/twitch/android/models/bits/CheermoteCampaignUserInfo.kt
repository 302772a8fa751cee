/*
 * Moves a Bits-used count and a sponsorship flag between Android parcels; writeToParcel and
 * CREATOR must handle the same two ints in the same order.
 */
package tv.twitch.android.models.bits

import android.os.Parcel
import android.os.Parcelable

data class CheermoteCampaignUserInfo(
        val bitsused: Int,
        val canBeSponsored: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bitsused)
        // The Boolean is written as an int: 1 for true, 0 for false.
        parcel.writeInt(if (canBeSponsored) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheermoteCampaignUserInfo> = object : Parcelable.Creator<CheermoteCampaignUserInfo> {

            override fun createFromParcel(parcel: Parcel): CheermoteCampaignUserInfo {
                // Ints are read in write order: the first is bitsused, and any nonzero second
                // becomes true.
                return CheermoteCampaignUserInfo(
                        parcel.readInt(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CheermoteCampaignUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
