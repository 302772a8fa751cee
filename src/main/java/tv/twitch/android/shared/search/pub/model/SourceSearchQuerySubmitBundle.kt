/*
 * Records how a submitted search query relates to a suggestion (tracking info, position, explicit
 * and implicit acceptance, query type) and moves it through Android Parcels. equals, hashCode and
 * toString are written by hand over the same five fields. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and encoding. CREATOR exposes
 * the Creator as the static field Android looks up.
 */
package tv.twitch.android.shared.search.pub.model

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.search.QueryType
import tv.twitch.android.models.search.SuggestionTrackingInfo

class SourceSearchQuerySubmitBundle(

    val suggestionTrackingInfo: SuggestionTrackingInfo?,
    val suggestionPosition: Int?,
    val explicitAcceptance: Boolean,
    val implicitAcceptance: Boolean,
    val queryType: QueryType
) : Parcelable {
    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceSearchQuerySubmitBundle) return false

        if (suggestionTrackingInfo != other.suggestionTrackingInfo) return false
        if (suggestionPosition != other.suggestionPosition) return false
        if (explicitAcceptance != other.explicitAcceptance) return false
        if (implicitAcceptance != other.implicitAcceptance) return false
        if (queryType != other.queryType) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0; for example, a null tracking info and a null position leave
        // result at 0 before the flags are mixed in.
        var result = suggestionTrackingInfo?.hashCode() ?: 0
        result = 31 * result + (suggestionPosition?.hashCode() ?: 0)
        result = 31 * result + explicitAcceptance.hashCode()
        result = 31 * result + implicitAcceptance.hashCode()
        result = 31 * result + queryType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SourceSearchQuerySubmitBundle(suggestionTrackingInfo=" + suggestionTrackingInfo +
            ", suggestionPosition=" + suggestionPosition + ", explicitAcceptance=" + explicitAcceptance +
            ", implicitAcceptance=" + implicitAcceptance + ", queryType=" + queryType + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(suggestionTrackingInfo, flags)
        // Nullable position: a presence flag, followed by the value when present
        if (suggestionPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(suggestionPosition)
        }
        // Booleans travel as 1 or 0 ints, and any nonzero value reads back as true.
        parcel.writeInt(if (explicitAcceptance) 1 else 0)
        parcel.writeInt(if (implicitAcceptance) 1 else 0)
        // The enum is stored by constant name, so the reader's valueOf needs that exact name and
        // throws if it is missing.
        parcel.writeString(queryType.name)
    }

    class Creator : Parcelable.Creator<SourceSearchQuerySubmitBundle> {
        override fun createFromParcel(parcel: Parcel): SourceSearchQuerySubmitBundle {
            // Arguments are evaluated left to right, which reads the parcel in write order. The
            // position reads a flag first and reads a second int only when the flag is nonzero;
            // for example, 1 then 7 gives 7, and 0 gives null.
            return SourceSearchQuerySubmitBundle(
                parcel.readParcelable(SourceSearchQuerySubmitBundle::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                QueryType.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an empty array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<SourceSearchQuerySubmitBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceSearchQuerySubmitBundle> = Creator()
    }
}
