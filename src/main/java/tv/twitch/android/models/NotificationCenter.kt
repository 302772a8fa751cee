/*
 * Defines the notification center as a single parentless NavTag marked NavRoot. It carries no
 * state through a Parcel: writeToParcel writes one marker int, and the CREATOR consumes it and
 * returns the same object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object NotificationCenter : NavTag(null, "notification_center"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NotificationCenter> = object : Parcelable.Creator<NotificationCenter> {
        override fun createFromParcel(parcel: Parcel): NotificationCenter {
            parcel.readInt()
            return NotificationCenter
        }

        override fun newArray(size: Int): Array<NotificationCenter?> {
            return arrayOfNulls(size)
        }
    }
}
