/*
 * Defines Me as a parentless NavTag marked NavRoot. Parceling writes only a marker 1, and the
 * CREATOR reads and drops it and returns the same Me object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Me : NavTag(null, "me"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Me> = object : Parcelable.Creator<Me> {
        override fun createFromParcel(parcel: Parcel): Me {
            parcel.readInt()
            return Me
        }

        override fun newArray(size: Int): Array<Me?> {
            return arrayOfNulls(size)
        }
    }
}
