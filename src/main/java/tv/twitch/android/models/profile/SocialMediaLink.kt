/*
 * Carries one social media link and writes it to a Parcel as four strings, storing the type by its
 * enum constant name. The nested Creator reads them back in the same order, and CREATOR publishes
 * it for the Parcelable framework.
 */
package tv.twitch.android.models.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * Model for a Social Media Link
 */
data class SocialMediaLink(val id: String, val text: String, val url: String, val type: SocialMediaLinkType): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        out.writeString(url)
        // This is the constant name such as KoFi, not mediaName, so that valueOf can restore it.
        out.writeString(type.name)
    }

    class Creator : Parcelable.Creator<SocialMediaLink> {
        override fun createFromParcel(parcel: Parcel): SocialMediaLink {
            return SocialMediaLink(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                SocialMediaLinkType.valueOf(parcel.readString()!!),
            )
        }
        override fun newArray(size: Int): Array<SocialMediaLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SocialMediaLink> = Creator()
    }
}
