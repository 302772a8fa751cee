/*
 * Pairs a stream quality source and an ingest server with the bitrate measured on it, and parcels
 * all three. The enum is stored by its name, and the server's fields are written inline, so the
 * server's creator must be read between that name and the bitrate.
 */
package tv.twitch.android.app.broadcast.ingest

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.min

data class IngestTestResult(
    val streamQualitySource: StreamQualitySource,
    val ingestServer: IngestServerModel,
    val ingestedBitrate: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(streamQualitySource.name)
        ingestServer.writeToParcel(out, flags)
        out.writeInt(ingestedBitrate)
    }

    companion object CREATOR : Parcelable.Creator<IngestTestResult> {
        override fun createFromParcel(inParcel: Parcel): IngestTestResult {
            return IngestTestResult(
                StreamQualitySource.valueOf(inParcel.readString()!!),
                IngestServerModel.CREATOR.createFromParcel(inParcel),
                inParcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IngestTestResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Caps the bitrate at 1000, so 2500 gives 1000 and 800 stays 800.
     */
    val cappedBitrate: Int get() = min(ingestedBitrate, 1000)
}
