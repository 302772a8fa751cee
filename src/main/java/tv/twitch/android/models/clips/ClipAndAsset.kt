/*
 * Bundles a ClipModel with its ClipAsset into one Parcelable by writing each in turn into the same
 * Parcel. createFromParcel reads them back in that order through each type's CREATOR, so both
 * sides must stay in step.
 */
package tv.twitch.android.models.clips

import android.os.Parcel
import android.os.Parcelable

data class ClipAndAsset(
        val clipModel: ClipModel,
        val clipAsset: ClipAsset
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The clip goes first because the reader expects the asset's data to start where the
        // clip's ends.
        clipModel.writeToParcel(out, flags)
        clipAsset.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<ClipAndAsset> {
        override fun createFromParcel(parcel: Parcel): ClipAndAsset {
            return ClipAndAsset(
                    ClipModel.CREATOR.createFromParcel(parcel),
                    ClipAsset.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ClipAndAsset?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipAndAsset> = Creator()
    }
}
