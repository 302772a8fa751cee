/*
 * Lists a channel's StreamSummary items and parcels them as the channel id, the item count, then
 * each summary through its own writeToParcel.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StreamStats @JvmOverloads constructor(
    val channelId: Int = 0,
    val streamSummaries: List<StreamSummary> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(channelId)
        out.writeInt(streamSummaries.size)
        streamSummaries.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<StreamStats> {

        /**
         * The count read second fixes how many records StreamSummary.CREATOR pulls from the
         * parcel, so it must match the items writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = StreamStats(
            parcel.readInt(),
            (0 until parcel.readInt()).map {
                StreamSummary.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<StreamStats?> {
            return arrayOfNulls(size)
        }
    }
}
