/*
 * The dashboard root tag: a singleton with no children that writes the int 1 to a Parcel and
 * unparcels by reading that int and returning itself.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Dashboard : NavTag(null, "dashboard"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Dashboard> = object : Parcelable.Creator<Dashboard> {
        override fun createFromParcel(parcel: Parcel): Dashboard {
            parcel.readInt()
            return Dashboard
        }

        override fun newArray(size: Int): Array<Dashboard?> {
            return arrayOfNulls(size)
        }
    }
}
