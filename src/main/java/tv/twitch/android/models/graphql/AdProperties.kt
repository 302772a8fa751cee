/*
 * Holds ad flags and VOD midroll settings and writes them to and reads them from Android parcels
 * by hand. writeToParcel and Creator.createFromParcel must handle the same fields in the same
 * order, so adding or reordering a field means changing both. Booleans travel as 1 or 0 ints and
 * the midroll type travels as its enum name.
 */
package tv.twitch.android.models.graphql

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import tv.twitch.android.models.videos.VodMidrollType

@Keep
data class AdProperties(
    var hasTurboDisabled: Boolean = false,
    @JvmField var hasVodAdsEnabled: Boolean = false,
    @JvmField var hasPrerollsDisabled: Boolean = false,
    var vodArchiveMidrollType: VodMidrollType = VodMidrollType.OFF,
    var vodArchiveMidrollBreakLengthSeconds: Int = 0,
    var vodArchiveMidrollFrequencyMinutes: Long = 0,
    var hasLoaded: Boolean = false,
    var requiredAge: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (hasTurboDisabled) 1 else 0)
        out.writeInt(if (hasVodAdsEnabled) 1 else 0)
        out.writeInt(if (hasPrerollsDisabled) 1 else 0)
        // On reading, valueOf throws if this name matches no VodMidrollType constant.
        out.writeString(vodArchiveMidrollType.name)
        out.writeInt(vodArchiveMidrollBreakLengthSeconds)
        out.writeLong(vodArchiveMidrollFrequencyMinutes)
        out.writeInt(if (hasLoaded) 1 else 0)
        // A presence flag precedes the optional age value
        if (requiredAge == null) {
            out.writeInt(0)
        } else {
            // For requiredAge 18 the parcel gets 1 then 18, while null writes only the 0.
            out.writeInt(1)
            out.writeInt(requiredAge!!)
        }
    }

    class Creator : Parcelable.Creator<AdProperties> {
        /**
         * Any nonzero int reads back as true, matching the 1 or 0 written for each boolean.
         */
        override fun createFromParcel(parcel: Parcel) = AdProperties(
                hasTurboDisabled = parcel.readInt() != 0,
                hasVodAdsEnabled = parcel.readInt() != 0,
                hasPrerollsDisabled = parcel.readInt() != 0,
                vodArchiveMidrollType = VodMidrollType.valueOf(parcel.readString()!!),
                vodArchiveMidrollBreakLengthSeconds = parcel.readInt(),
                vodArchiveMidrollFrequencyMinutes = parcel.readLong(),
                hasLoaded = parcel.readInt() != 0,
                requiredAge = if (parcel.readInt() != 0) parcel.readInt() else null)

        override fun newArray(size: Int): Array<AdProperties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdProperties> = Creator()
    }
}
