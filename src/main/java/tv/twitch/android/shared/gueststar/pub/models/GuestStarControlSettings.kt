/*
 * Makes three boolean control flags parcelable by writing each one as an int, 1 or 0, and reading
 * them back in the same order.
 */
package tv.twitch.android.shared.gueststar.pub.models

import android.os.Parcel
import android.os.Parcelable

data class GuestStarControlSettings(
    val isHostEnabled: Boolean,
    val isGuestEnabled: Boolean,
    val isAvailable: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestStarControlSettings> = object :
            Parcelable.Creator<GuestStarControlSettings> {
            // Reads the three ints in write order, and any nonzero value becomes true, so this
            // order must match writeToParcel.
            override fun createFromParcel(parcel: Parcel) = GuestStarControlSettings(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<GuestStarControlSettings?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes host, then guest, then availability, and changing this order breaks createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isHostEnabled) 1 else 0)
        out.writeInt(if (isGuestEnabled) 1 else 0)
        out.writeInt(if (isAvailable) 1 else 0)
    }
}
