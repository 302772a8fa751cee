package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The root of the navigation paths that start on the viewer landing's profile tab.
 */
@Keep
object ViewerProfile : NavTag(null, "viewer_profile"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ViewerProfile> = object : Parcelable.Creator<ViewerProfile> {
        override fun createFromParcel(parcel: Parcel): ViewerProfile {
            parcel.readInt()
            return ViewerProfile
        }

        override fun newArray(size: Int): Array<ViewerProfile?> {
            return arrayOfNulls(size)
        }
    }
}
