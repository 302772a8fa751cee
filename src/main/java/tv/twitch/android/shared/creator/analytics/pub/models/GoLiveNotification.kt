/*
 * Holds one go-live notification's custom text, three counts and stream start time, and flattens
 * them into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must handle the
 * same five values in the same order, since a Parcel stores no field names.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class GoLiveNotification(
    val customText: String,
    val engagements: Int,
    val followerCount: Int,
    val followersNotified: Int,
    val streamStartTime: Date
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(customText)
        out.writeInt(engagements)
        out.writeInt(followerCount)
        out.writeInt(followersNotified)
        // The Date travels through Java serialization, so createFromParcel reads it with
        // readSerializable and casts it back.
        out.writeSerializable(streamStartTime)
    }

    companion object CREATOR : Parcelable.Creator<GoLiveNotification> {
        override fun createFromParcel(parcel: Parcel): GoLiveNotification {
            return GoLiveNotification(
                customText = parcel.readString()!!,
                engagements = parcel.readInt(),
                followerCount = parcel.readInt(),
                followersNotified = parcel.readInt(),
                streamStartTime = parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<GoLiveNotification?> {
            return arrayOfNulls(size)
        }
    }
}
