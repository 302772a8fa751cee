/*
 * Holds the chosen stream quality and turns it into localized summary text and Parcel data. The
 * defaults are a 1280x720 native size, 720p output, 30 fps, a bitrate of 3000 and an initial
 * bitrate of 1000. frameRate and both bitrates are var, so they can change after construction. The
 * Parcel order is the nested Size, the resolution name, then three ints.
 */
package tv.twitch.android.app.broadcast.quality

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.util.Size

data class StreamQualityParams(
    val nativeResolution: Size = Size(1280, 720),
    val resolution: VideoResolution = VideoResolution.RESOLUTION_720P,
    var frameRate: Int = 30,
    var bitrate: Int = 3000,
    var initialBitrate: Int = 1000
) : Parcelable {
    fun toSummaryString(context: Context): String {
        // Fills the resolution's summary string with its height and the frame rate, for example
        // 720 and 30.
        return context.getString(resolution.summaryName, resolution.dimensions.height, frameRate)
    }

    fun toDetailedSummaryString(context: Context): String {
        // Same as the short summary, with the bitrate as a third format argument.
        return context.getString(
            resolution.detailedSummaryName,
            resolution.dimensions.height,
            frameRate,
            bitrate
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(nativeResolution, flags)
        out.writeString(resolution.name)
        out.writeInt(frameRate)
        out.writeInt(bitrate)
        out.writeInt(initialBitrate)
    }

    companion object CREATOR : Parcelable.Creator<StreamQualityParams> {
        override fun createFromParcel(inParcel: Parcel): StreamQualityParams {
            // Reads the Size using this class's class loader. A null result makes the !! below
            // throw.
            val nativeResolution: Size? = inParcel.readParcelable(
                StreamQualityParams::class.java.classLoader
            )
            return StreamQualityParams(
                nativeResolution!!,
                VideoResolution.valueOf(inParcel.readString()!!),
                inParcel.readInt(),
                inParcel.readInt(),
                inParcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StreamQualityParams?> {
            return arrayOfNulls(size)
        }
    }
}
