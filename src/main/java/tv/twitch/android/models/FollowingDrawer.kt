/*
 * Navigation tag for the following drawer, nested under an optional parent. Its name is the
 * parent's name plus "#following", so a null parent yields "null#following".
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FollowingDrawer(
    val parentTag: NavTag?,
) : NavTag(parentTag, "${parentTag?.name}#following"), NavRoot {
    //region Parcelable implementation
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the parent is parcelled, because the constructor rebuilds the name from it when
        // CREATOR reads it back.
        parcel.writeParcelable(parentTag, flags)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<FollowingDrawer> = object : Parcelable.Creator<FollowingDrawer> {
            override fun createFromParcel(parcel: Parcel) =
                FollowingDrawer(parcel.readParcelable<NavTag>(FollowingDrawer::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<FollowingDrawer>(size)
        }
    }
    //endregion
}
