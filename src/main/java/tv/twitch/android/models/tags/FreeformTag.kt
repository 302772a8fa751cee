/*
 * Tag made from typed text whose trimmed form is its name, display label and tracking value.
 * Equality, as a data class, compares the untrimmed tagName, so " a" and "a" differ although their
 * names match.
 */
package tv.twitch.android.models.tags

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FreeformTag(val tagName: String) : Tag(tagName.trim()), Parcelable {
    override val displayName
        get() = name
    override val trackingProperty
        get() = "freeform_tag_name"
    override val trackingString
        get() = name
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the raw tagName is stored; the constructor re-trims it when the Parcel is read.
        out.writeString(tagName)
    }

    companion object CREATOR : Parcelable.Creator<FreeformTag> {
        override fun createFromParcel(parcel: Parcel): FreeformTag {
            return FreeformTag(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<FreeformTag?> {
            return arrayOfNulls(size)
        }
    }
}
