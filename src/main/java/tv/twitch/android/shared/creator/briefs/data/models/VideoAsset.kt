/*
 * Holds a video URL with its width and height, and writes them to a Parcel by hand, the string
 * first and then the two ints.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcel
import android.os.Parcelable

data class VideoAsset(
    val url: String,
    val width: Int,
    val height: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order url, width, height must match what createFromParcel reads.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(url)
            writeInt(width)
            writeInt(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoAsset> = object : Parcelable.Creator<VideoAsset> {
            override fun createFromParcel(parcel: Parcel): VideoAsset? {
                return parcel.run {
                    // readString() returns a nullable value, so !! throws if the parcel holds
                    // null. writeToParcel never writes null here because url is non-null.
                    VideoAsset(
                        url = readString()!!,
                        width = readInt(),
                        height = readInt(),
                    )
                }
            }

            override fun newArray(size: Int): Array<VideoAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
