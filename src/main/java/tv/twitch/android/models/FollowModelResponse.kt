/*
 * Carries one user's follow state for a channel, and can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order. CREATOR rebuilds them by reading
 * in that same order, so the two sides must change together.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import tv.twitch.android.models.settings.notifications.StoriesChannelNotificationSetting

data class FollowModelResponse(
        val isFollowing: Boolean,
        val notificationsEnabled: Boolean,
        val storiesChannelNotificationSetting: StoriesChannelNotificationSetting,
        val canFollow: Boolean,
        val followedAt: Date? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and any non-zero int reads back as true.
        parcel.writeInt(if (isFollowing) 1 else 0)
        parcel.writeInt(if (notificationsEnabled) 1 else 0)
        // The enum is stored by its constant name, and createFromParcel passes that name to
        // valueOf, which throws if no constant matches.
        parcel.writeString(storiesChannelNotificationSetting.name)
        parcel.writeInt(if (canFollow) 1 else 0)
        // A null date is still written, so this slot is always present and reads back as null.
        parcel.writeSerializable(followedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowModelResponse> = object : Parcelable.Creator<FollowModelResponse> {
            override fun createFromParcel(parcel: Parcel): FollowModelResponse {
                return FollowModelResponse(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        StoriesChannelNotificationSetting.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<FollowModelResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
