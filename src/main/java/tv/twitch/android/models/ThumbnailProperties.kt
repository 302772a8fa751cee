/*
 * Holds why a thumbnail is blurred and parcels it as the enum constant's name, which the CREATOR
 * turns back into the constant.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource

data class ThumbnailProperties(
    val blurReason: BlurReason = BlurReason.NONE
) : Parcelable {

    /**
     * Each reason carries the label text for it; NONE carries an empty one.
     */
    enum class BlurReason(val stringResource: StringResource) {
        NONE(StringResource.fromEmpty()),
        SEXUAL_THEMES(StringResource.fromStringId(R.string.preview_blur_sexual_themes))
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(blurReason.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailProperties> = object : Parcelable.Creator<ThumbnailProperties> {
            override fun createFromParcel(parcel: Parcel): ThumbnailProperties {
                // valueOf throws on a name that no constant has, so a renamed constant can no
                // longer be read from a parcel that holds the old name.
                return ThumbnailProperties(BlurReason.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<ThumbnailProperties?> = arrayOfNulls(size)
        }
    }
}
