/*
 * Bundles the settings for a screen-capture broadcast so they can travel in an Android Parcel.
 * writeToParcel writes the four parts in a fixed order, and createFromParcel reads them back in
 * exactly that order, so the two must be changed together. The one optional part, the ingest
 * server, is marked with a presence flag.
 */
package tv.twitch.android.app.broadcast

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.quality.StreamQualityParams

data class ScreenCaptureParams(
    val broadcastingParams: StartBroadcastParams,
    val streamQualityParams: StreamQualityParams,
    val selectedIngestServer: IngestServerModel?,
    val recommendedQualityParams: StreamQualityParams
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        broadcastingParams.writeToParcel(dest, flags)
        streamQualityParams.writeToParcel(dest, flags)

        // A flag int comes before the ingest server: 0 means it is null and nothing follows, 1
        // means its fields follow.
        if (selectedIngestServer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selectedIngestServer.writeToParcel(dest, flags)
        }
        // Written after the flag and the optional server, so a reader must consume those first.
        recommendedQualityParams.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ScreenCaptureParams> {
        override fun createFromParcel(parcel: Parcel): ScreenCaptureParams {
            val broadcastingParameters = StartBroadcastParams.CREATOR.createFromParcel(parcel)
            val streamQualityParams = StreamQualityParams.CREATOR.createFromParcel(parcel)
            // Any flag other than 0 is taken to mean a server follows.
            val ingestServerModel = if (parcel.readInt() == 0) null
                                    else IngestServerModel.CREATOR.createFromParcel(parcel)
            val recommendedQualityParams = StreamQualityParams.CREATOR.createFromParcel(parcel)
            return ScreenCaptureParams(
                broadcastingParameters,
                streamQualityParams,
                ingestServerModel,
                recommendedQualityParams
            )
        }

        /**
         * Gives the Parcelable framework an array of i nulls.
         */
        override fun newArray(i: Int): Array<ScreenCaptureParams?> {
            return arrayOfNulls(i)
        }
    }
}
