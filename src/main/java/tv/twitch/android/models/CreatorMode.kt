/*
 * Tags for creator mode: the CreatorMode root and ContentTap beneath it. Each is a singleton
 * parcelled as the int 1.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object CreatorMode : NavTag(null, "creator_mode"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * ContentTap hands CreatorMode to NavTag along with its own name, "content_tap".
     */
    @Keep
    object ContentTap : NavTag(CreatorMode, "content_tap") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ContentTap> = object : Parcelable.Creator<ContentTap> {
            override fun createFromParcel(parcel: Parcel): ContentTap {
                parcel.readInt()
                return ContentTap
            }

            override fun newArray(size: Int): Array<ContentTap?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CreatorMode> = object : Parcelable.Creator<CreatorMode> {
        override fun createFromParcel(parcel: Parcel): CreatorMode {
            // Consumes the int written by writeToParcel and returns the existing CreatorMode
            // object, so === still holds after a round trip through a Parcel.
            parcel.readInt()
            return CreatorMode
        }

        override fun newArray(size: Int): Array<CreatorMode?> {
            return arrayOfNulls(size)
        }
    }
}
