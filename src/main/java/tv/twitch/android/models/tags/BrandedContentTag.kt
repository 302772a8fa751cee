/*
 * Tag built from free text whose trimmed form serves as its name, display label and tracking
 * value, tracked under a branded-content property, and it crosses process boundaries as a Parcel
 * holding only one string.
 */
package tv.twitch.android.models.tags

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BrandedContentTag(val tagName: String) : Tag(tagName.trim()), Parcelable {
    override val displayName
        get() = name
    override val trackingProperty
        get() = "branded_content_tag_name"
    override val trackingString
        get() = name
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the untrimmed tagName; the constructor trims it again on read, so name
        // round-trips unchanged.
        out.writeString(tagName)
    }

    companion object CREATOR : Parcelable.Creator<BrandedContentTag> {
        override fun createFromParcel(parcel: Parcel): BrandedContentTag {
            return BrandedContentTag(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<BrandedContentTag?> {
            return arrayOfNulls(size)
        }
    }
}
