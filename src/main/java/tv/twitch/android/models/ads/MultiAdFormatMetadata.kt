/*
 * Holds the parcelable data for one ad decision: duration, identifiers, token, decision string,
 * fallback position and a group id. writeToParcel and the Creator handle fields in one fixed
 * order. If no group id is passed, a random 32-character hex one is made at construction.
 */
package tv.twitch.android.models.ads

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.util.RandomUtil

data class MultiAdFormatMetadata(
    val durationSeconds: Int,
    val commercialId: String,
    val adSessionId: String,
    val radsToken: String,
    val decision: String,
    val formatFallbackPosition: Int = 0,
    val metadataGroupId: String = RandomUtil.generateRandomHexadecimal32Characters()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the positional reads in createFromParcel exactly; swapping two
     * strings would silently swap their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(durationSeconds)
        parcel.writeString(commercialId)
        parcel.writeString(adSessionId)
        parcel.writeString(radsToken)
        parcel.writeString(decision)
        parcel.writeInt(formatFallbackPosition)
        parcel.writeString(metadataGroupId)
    }

    class Creator : Parcelable.Creator<MultiAdFormatMetadata> {
        /**
         * Each readString()!! throws if the parcel holds a null string at that position.
         */
        override fun createFromParcel(parcel: Parcel): MultiAdFormatMetadata {
            // Passes the parceled group id positionally, so a restored instance keeps the original
            // id instead of getting a new random default.
            return MultiAdFormatMetadata(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MultiAdFormatMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiAdFormatMetadata> = Creator()
    }
}
