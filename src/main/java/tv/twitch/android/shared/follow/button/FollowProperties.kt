/*
 * Holds the channel and context data attached to follow analytics events and lets it travel in a
 * Parcel. Equality, hashing and toString are written by hand over all fourteen constructor
 * properties. A property added to the constructor must therefore also be added to each of them and
 * to both parcel methods. writeToParcel and createFromParcel must keep exactly the same field
 * order, because a Parcel is read sequentially and carries no field names.
 */
package tv.twitch.android.shared.follow.button

import android.os.Parcel
import android.os.Parcelable

class FollowProperties(
    val channelName: String,
    val channelId: Int,
    val displayName: String,
    val screenName: String,
    val source: FollowLocation,
    val channelGame: String? = null,
    val followCount: Int? = null,
    val isPartner: Boolean? = null,
    val player: String? = null,
    val vodId: String? = null,
    val vodType: String? = null,
    val contentType: String? = null,
    val channelState: String? = null,
    val itemTrackingId: String? = null
) : Parcelable {
    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Compares field by field. It must stay in step with hashCode so that equal instances hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowProperties) return false

        if (channelName != other.channelName) return false
        if (channelId != other.channelId) return false
        if (displayName != other.displayName) return false
        if (screenName != other.screenName) return false
        if (source != other.source) return false
        if (channelGame != other.channelGame) return false
        if (followCount != other.followCount) return false
        if (isPartner != other.isPartner) return false
        if (player != other.player) return false
        if (vodId != other.vodId) return false
        if (vodType != other.vodType) return false
        if (contentType != other.contentType) return false
        if (channelState != other.channelState) return false
        if (itemTrackingId != other.itemTrackingId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelName.hashCode()
        // channelId is already an Int and is added as is. The running value wraps on overflow,
        // which is harmless for a hash.
        result = 31 * result + channelId
        result = 31 * result + displayName.hashCode()
        result = 31 * result + screenName.hashCode()
        result = 31 * result + source.hashCode()
        // A null nullable field contributes 0.
        result = 31 * result + (channelGame?.hashCode() ?: 0)
        result = 31 * result + (followCount?.hashCode() ?: 0)
        result = 31 * result + (isPartner?.hashCode() ?: 0)
        result = 31 * result + (player?.hashCode() ?: 0)
        result = 31 * result + (vodId?.hashCode() ?: 0)
        result = 31 * result + (vodType?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (channelState?.hashCode() ?: 0)
        result = 31 * result + (itemTrackingId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FollowProperties(channelName=$channelName, channelId=$channelId, displayName=$displayName, screenName=$screenName, source=$source, channelGame=$channelGame, followCount=$followCount, isPartner=$isPartner, player=$player, vodId=$vodId, vodType=$vodType, contentType=$contentType, channelState=$channelState, itemTrackingId=$itemTrackingId)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(channelName)
        writeInt(channelId)
        writeString(displayName)
        writeString(screenName)
        // The enum is written by constant name, e.g. "Profile" rather than "mobile_profile", and
        // restored with valueOf, which throws if the name is not a constant.
        writeString(source.name)
        writeString(channelGame)

        // Nullable ints get a presence flag first. Null writes 0, and a count of 5 writes 1 then
        // 5, so a real count of 0 is still told apart from null.
        if (followCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(followCount)
        }

        // The boolean uses the same flag scheme: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (isPartner == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isPartner) 1 else 0)
        }

        writeString(player)
        writeString(vodId)
        writeString(vodType)
        writeString(contentType)
        writeString(channelState)
        writeString(itemTrackingId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowProperties> = object : Parcelable.Creator<FollowProperties> {
            override fun newArray(size: Int): Array<FollowProperties?> = arrayOfNulls(size)
            // Reads in write order. The required strings use !! and throw if the parcel holds null
            // in their slot. Named arguments are evaluated in the order written, so in followCount
            // and isPartner the first readInt consumes the flag before the second reads the value.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                FollowProperties(
                    channelName = readString()!!,
                    channelId = readInt(),
                    displayName = readString()!!,
                    screenName = readString()!!,
                    source = FollowLocation.valueOf(readString()!!),
                    channelGame = readString(),
                    followCount = if (readInt() == 0) null else readInt(),
                    isPartner = if (readInt() == 0) null else readInt() != 0,
                    player = readString(),
                    vodId = readString(),
                    vodType = readString(),
                    contentType = readString(),
                    channelState = readString(),
                    itemTrackingId = readString()
                )
            }
        }
    }
}
