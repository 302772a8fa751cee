/*
 * A singleton navigation tag built with null and "esports_subdirectory". It parcels as a single
 * int marker, and its CREATOR reads that int and returns this same object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
object EsportsSubDirectory : NavTag(null, "esports_subdirectory"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<EsportsSubDirectory> {
        override fun createFromParcel(parcel: Parcel): EsportsSubDirectory {
            parcel.readInt()
            return EsportsSubDirectory
        }

        override fun newArray(size: Int): Array<EsportsSubDirectory?> {
            return arrayOfNulls(size)
        }
    }
}
