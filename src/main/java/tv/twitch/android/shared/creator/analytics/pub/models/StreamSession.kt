/*
 * Holds the start and end time of one stream and parcels both Dates through Java serialization,
 * start first.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class StreamSession(
    val startedAt: Date,
    val endedAt: Date
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(startedAt)
        out.writeSerializable(endedAt)
    }

    companion object CREATOR : Parcelable.Creator<StreamSession> {
        /**
         * Reads the two Dates in the order writeToParcel wrote them and casts each back, so
         * swapping the writes would swap start and end.
         */
        override fun createFromParcel(parcel: Parcel): StreamSession {
            return StreamSession(
                startedAt = parcel.readSerializable() as Date,
                endedAt = parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<StreamSession?> {
            return arrayOfNulls(size)
        }
    }
}
