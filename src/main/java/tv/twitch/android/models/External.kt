/*
 * The external root tag: a childless singleton that parcels as the single int 1 and unparcels by
 * reading that int and returning itself.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object External : NavTag(null, "external"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<External> = object : Parcelable.Creator<External> {
        override fun createFromParcel(parcel: Parcel): External {
            parcel.readInt()
            return External
        }

        override fun newArray(size: Int): Array<External?> {
            return arrayOfNulls(size)
        }
    }
}
