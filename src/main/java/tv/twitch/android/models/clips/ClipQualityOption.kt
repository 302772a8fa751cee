/*
 * Holds one quality choice for a clip: a quality label, a source string and an optional frame
 * rate. It is parcelled field by field, and it counts as valid only when both strings are
 * non-empty.
 */
package tv.twitch.android.models.clips

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import tv.twitch.android.util.StringUtils

@Keep
data class ClipQualityOption(
    var quality: String = "",
    var source: String = "",
    var frameRate: Int? = 0
) : Parcelable {

    /**
     * Clip quality option is valid only if it has a non-empty quality and source
     */
    fun isValid(): Boolean {
        return !StringUtils.isEmpty(quality) && !StringUtils.isEmpty(source)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(quality)
        dest.writeString(source)
        // A non-null frame rate is written as 1 then its value, so the default 0 becomes 1, 0. A
        // null frame rate writes a single 0, which createFromParcel reads back as null.
        dest.writeInt(frameRate?.let { dest.writeInt(1); it } ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClipQualityOption> {
            override fun createFromParcel(parcel: Parcel): ClipQualityOption {
                // The order must match writeToParcel: two strings, then the frame-rate flag and
                // value.
                return ClipQualityOption(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ClipQualityOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
