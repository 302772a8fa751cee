/*
 * Tag whose trimmed text is its name, display label and tracking value under a mature property,
 * and which parcels itself as that single raw string.
 */
package tv.twitch.android.models.tags

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MatureTag(val tagName: String) : Tag(tagName.trim()), Parcelable {
    override val displayName
        get() = name
    override val trackingProperty
        get() = "mature_tag_name"
    override val trackingString
        get() = name
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tagName)
    }

    companion object CREATOR : Parcelable.Creator<MatureTag> {
        override fun createFromParcel(parcel: Parcel): MatureTag {
            // Rebuilds from the one stored string; a null read fails the non-null assertion with
            // an exception.
            return MatureTag(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<MatureTag?> {
            return arrayOfNulls(size)
        }
    }
}
