/*
 * Writes a stream's summary stats into an Android Parcel and reads them back. writeToParcel puts
 * the dates in as serializables, the counts as primitives, the videos as a typed list and the
 * notification as a nullable parcelable. CREATOR reads each one back with the matching call.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

/**
 * One stream's summary stats. The fields are written and read in declaration order; StreamStats
 * writes each summary inline, so this order must stay the same on both sides.
 */
@Keep
data class StreamSummary(
    val startedAt: Date,
    val endedAt: Date,
    val averageViewers: Double,
    val chatters: Int,
    val clipsCreated: Int,
    val follows: Int,
    val liveViews: Int,
    val maxViewers: Int,
    val newSubscriptions: Int,
    val uniqueViewers: Int,
    val archiveVideos: List<VideoModel>,
    val goLiveNotification: GoLiveNotification?
) : Parcelable {
    /**
     * Returning 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(startedAt)
        out.writeSerializable(endedAt)
        out.writeDouble(averageViewers)
        out.writeInt(chatters)
        out.writeInt(clipsCreated)
        out.writeInt(follows)
        out.writeInt(liveViews)
        out.writeInt(maxViewers)
        out.writeInt(newSubscriptions)
        out.writeInt(uniqueViewers)
        // Each video is written by its own writeToParcel and is rebuilt on read by
        // VideoModel.CREATOR; orEmpty turns a null list into an empty one.
        out.writeTypedList(archiveVideos)
        // A null notification is written as a null marker and comes back as null.
        out.writeParcelable(goLiveNotification, flags)
    }

    companion object CREATOR : Parcelable.Creator<StreamSummary> {
        override fun createFromParcel(parcel: Parcel): StreamSummary {
            // The casts to Date throw if the parcel holds something else at that position.
            return StreamSummary(
                startedAt = parcel.readSerializable() as Date,
                endedAt = parcel.readSerializable() as Date,
                averageViewers = parcel.readDouble(),
                chatters = parcel.readInt(),
                clipsCreated = parcel.readInt(),
                follows = parcel.readInt(),
                liveViews = parcel.readInt(),
                maxViewers = parcel.readInt(),
                newSubscriptions = parcel.readInt(),
                uniqueViewers = parcel.readInt(),
                archiveVideos = parcel.createTypedArrayList(VideoModel.CREATOR).orEmpty(),
                goLiveNotification = parcel.readParcelable(GoLiveNotification::class.java.classLoader)
            )
        }

        /**
         * Returns empty slots that Parcel fills when it reads arrays of summaries.
         */
        override fun newArray(size: Int): Array<StreamSummary?> {
            return arrayOfNulls(size)
        }
    }
}
