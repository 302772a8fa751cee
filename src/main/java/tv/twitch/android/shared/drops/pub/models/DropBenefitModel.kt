/*
 * Describes one drop benefit as a Parcelable value. writeToParcel flattens it field by field, and
 * the nested Creator rebuilds it in the same order. Equality and hashing cover all five fields,
 * including the private id.
 */
package tv.twitch.android.shared.drops.pub.models

import android.os.Parcel
import android.os.Parcelable

class DropBenefitModel(
    private val id: String,
    val imageAssetUrl: String,
    val entitlementLimit: Int,
    val name: String,
    val gameName: String
) : Parcelable {

    override fun toString(): String {
        return "DropBenefitModel(id=$id, imageAssetUrl=$imageAssetUrl, entitlementLimit=$entitlementLimit, name=$name, gameName=$gameName)"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + imageAssetUrl.hashCode()
        result = 31 * result + entitlementLimit
        result = 31 * result + name.hashCode()
        result = 31 * result + gameName.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropBenefitModel) return false
        if (id != other.id) return false
        if (imageAssetUrl != other.imageAssetUrl) return false
        if (entitlementLimit != other.entitlementLimit) return false
        if (name != other.name) return false
        if (gameName != other.gameName) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel exactly. A Parcel stores no field
     * names, so reordering one side alone shifts every value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(imageAssetUrl)
        writeInt(entitlementLimit)
        writeString(name)
        writeString(gameName)
        // Makes the with block, and so writeToParcel, return Unit rather than the result of the
        // last write.
        Unit
    }

    class Creator : Parcelable.Creator<DropBenefitModel> {

        /**
         * Each readString is forced non-null, so a parcel holding a null string here throws
         * instead of producing a model.
         */
        override fun createFromParcel(source: Parcel): DropBenefitModel {
            return with(source) {
                DropBenefitModel(
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString()!!,
                )
            }
        }

        override fun newArray(size: Int): Array<DropBenefitModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DropBenefitModel> = Creator()
    }
}
