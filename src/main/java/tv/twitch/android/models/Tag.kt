package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The step a list appends to its navigation path when the item was reached through a tag filter.
 */
@Keep
object Tag : NavTag(null, "tag"), NavIntermediateStep {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            parcel.readInt()
            return Tag
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
