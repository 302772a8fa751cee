/*
 * Launch parameters, parceled by hand: the location goes out as its enum name and the optional
 * year as a nullable string.
 */
package tv.twitch.android.feature.annual.recaps.pub

import android.os.Parcel
import android.os.Parcelable

data class RecapPortalParams(val location: RecapIngressLocation, val year: String?=null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RecapPortalParams> {
        override fun createFromParcel(parcel: Parcel): RecapPortalParams {
            // Fields are read back in the order writeToParcel wrote them; valueOf needs the exact
            // enum name, and the !! expects a location to have been written.
            return RecapPortalParams(
                location = RecapIngressLocation.valueOf(parcel.readString()!!),
                year = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RecapPortalParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(location.name)
        out.writeString(year)
    }
}
