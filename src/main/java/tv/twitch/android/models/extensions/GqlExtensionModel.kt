/*
 * Extends ExtensionModel with release and active flags and its own Parcel format: the four base
 * strings, then each flag as an int. Its CREATOR reads fields back in that same order, so both
 * sides must change together.
 */
package tv.twitch.android.models.extensions

import android.os.Parcel
import android.os.Parcelable

/**
 * iconUrl is not passed to the superclass, but the override still makes reads return this value.
 */
data class GqlExtensionModel(
    override val id: String,
    override val version: String,
    override val name: String,
    override val iconUrl: String? = null,
    val isReleasedExtension: Boolean,
    val isActive: Boolean
) : ExtensionModel(id, version, name) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(version)
        dest.writeString(name)
        dest.writeString(iconUrl)
        // Each flag is written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isReleasedExtension) 1 else 0)
        dest.writeInt(if (isActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GqlExtensionModel> {

            override fun createFromParcel(parcel: Parcel): GqlExtensionModel =
                GqlExtensionModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<GqlExtensionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
