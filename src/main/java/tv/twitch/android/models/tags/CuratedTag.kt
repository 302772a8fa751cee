/*
 * Tag drawn from a catalogue and identified by its id, which also serves as its tracking value.
 * Besides labels it carries flags and a scope, combined by isApplicable, and it copies itself
 * through a Parcel field by field in a fixed order.
 */
package tv.twitch.android.models.tags

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CuratedTag(
    val id: String,
    override val name: String = "",
    override val displayName: String = "",
    val isAutomated: Boolean = false,
    val isLanguage: Boolean = false,
    val localizedDescription: String = "",
    val tagScope: TagScope = TagScope.Unknown,
    val isSubOnlyLiveTag: Boolean = false
) : Tag(name), Parcelable {
    override val trackingProperty: String
        get() = "tag_id"
    override val trackingString: String
        get() = id

    /**
     * True only for non-automated tags outside Category scope; for example All or Unknown with
     * isAutomated false passes, while any automated tag fails.
     */
    fun isApplicable() = !isAutomated && tagScope != TagScope.Category

    // Tags are identified by id alone
    override fun equals(other: Any?) = (other as? CuratedTag)?.id == id
    /**
     * Hashes id alone to stay consistent with the id-only equals, so hash-based sets and maps
     * treat same-id tags as one.
     */
    override fun hashCode() = id.hashCode()
    override fun toString() = "CuratedTag(id=$id, name=$name, displayName=$displayName, isAutomated=$isAutomated, isLanguage=$isLanguage, localizedDescription=$localizedDescription, tagScope=$tagScope, isSubOnlyLiveTag=$isSubOnlyLiveTag)"

    override fun describeContents() = 0

    /**
     * Field order here must match the argument order read in createFromParcel, and booleans travel
     * as 1 or 0 ints read back as nonzero checks.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeString(displayName)
            writeInt(if (isAutomated) 1 else 0)
            writeInt(if (isLanguage) 1 else 0)
            writeString(localizedDescription)
            // Scope travels as its enum name; valueOf on read throws IllegalArgumentException if
            // the name is not a TagScope constant.
            writeString(tagScope.name)
            writeInt(if (isSubOnlyLiveTag) 1 else 0)
        }
    }

    enum class TagScope {
        All,
        Category,
        Unknown
    }

    companion object CREATOR : Parcelable.Creator<CuratedTag> {
        override fun createFromParcel(parcel: Parcel): CuratedTag {
            return CuratedTag(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                TagScope.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CuratedTag?> {
            return arrayOfNulls(size)
        }
    }
}
