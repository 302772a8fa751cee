/*
 * Parcels a restriction as the type's name (or null), then the options as a list of their names.
 * The CREATOR maps each name back with valueOf.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Who may watch a stream: a restriction type (none for anyone) and its options.
 */
data class ResourceRestriction(
    val type: Type?,
    val options: List<Option>
) : Parcelable {

    enum class Type {
        SUB_ONLY_LIVE
    }

    enum class Option {
        ALLOW_TIER_2_AND_3_ONLY,
        ALLOW_TIER_3_ONLY
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type?.name)
        out.writeStringList(options.map { it.name })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceRestriction> = object : Parcelable.Creator<ResourceRestriction> {
            override fun createFromParcel(parcel: Parcel): ResourceRestriction {
                val type = parcel.readString()?.let { Type.valueOf(it) }
                // A null list reads as no options, and a name that matches no Option makes valueOf
                // throw. For options [ALLOW_TIER_3_ONLY], the parcel holds a string list with that
                // one name.
                val options = parcel.createStringArrayList().orEmpty().map { Option.valueOf(it) }
                return ResourceRestriction(type, options)
            }

            override fun newArray(size: Int): Array<ResourceRestriction?> = arrayOfNulls(size)
        }
    }
}
