/*
 * Defines the tablet media row as one parentless NavTag marked NavRoot. Its parceled form is a
 * single marker int, and the CREATOR consumes it and gives back the same object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object TabletMediaRow : NavTag(null, "tablet_media_row"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<TabletMediaRow> = object : Parcelable.Creator<TabletMediaRow> {
        override fun createFromParcel(parcel: Parcel): TabletMediaRow {
            parcel.readInt()
            return TabletMediaRow
        }

        override fun newArray(size: Int): Array<TabletMediaRow?> {
            return arrayOfNulls(size)
        }
    }
}
