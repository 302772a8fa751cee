/*
 * Parcelable carrier for the moderation sheet's arguments, with hand-written equals, hashCode and
 * toString over all seven fields. writeToParcel and Creator.createFromParcel must keep the same
 * order: userId as a presence flag followed by its value, then channelId, two strings, and three
 * booleans written as 0/1 ints. A new field must be added at the same position in both, and also
 * to equals and hashCode.
 */
package tv.twitch.android.shared.chat.moderation

import android.os.Parcel
import android.os.Parcelable

class ModerationActionBundle(
    val userId: Int?,
    val channelId: Int,
    val messageId: String?,
    val rawMessageString: String?,
    val messageHasBeenDeleted: Boolean,
    val currentUserIsBroadcaster: Boolean,
    val showMoreUserActions: Boolean,
) : Parcelable {

    class Creator : Parcelable.Creator<ModerationActionBundle> {
        override fun createFromParcel(parcel: Parcel): ModerationActionBundle {
            // Reads in write order: a nonzero flag means a userId int follows. For example, ints
            // 1, 42 give userId 42, while a single 0 gives null and the next int is channelId.
            return ModerationActionBundle(
                userId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                channelId = parcel.readInt(),
                messageId = parcel.readString(),
                rawMessageString = parcel.readString(),
                messageHasBeenDeleted = parcel.readInt() != 0,
                currentUserIsBroadcaster = parcel.readInt() != 0,
                showMoreUserActions = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ModerationActionBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModerationActionBundle> = Creator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ModerationActionBundle) return false
        if (this.userId != other.userId) return false
        if (this.channelId != other.channelId) return false
        if (this.messageId != other.messageId) return false
        if (this.rawMessageString != other.rawMessageString) return false
        if (this.messageHasBeenDeleted != other.messageHasBeenDeleted) return false
        if (this.currentUserIsBroadcaster != other.currentUserIsBroadcaster) return false
        if (this.showMoreUserActions != other.showMoreUserActions) return false
        return true
    }

    override fun hashCode(): Int {
        // A null userId, messageId or rawMessageString hashes as 0 through Kotlin's nullable
        // hashCode.
        var result = userId.hashCode()
        result = 31 * result + channelId
        result = 31 * result + messageId.hashCode()
        result = 31 * result + rawMessageString.hashCode()
        result = 31 * result + messageHasBeenDeleted.hashCode()
        result = 31 * result + currentUserIsBroadcaster.hashCode()
        result = 31 * result + showMoreUserActions.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModerationActionBundle(userId=$userId, channelId=$channelId, messageId=$messageId" +
            ", rawMessageString=$rawMessageString, messageHasBeenDeleted=$messageHasBeenDeleted" +
            ", currentUserIsBroadcaster=$currentUserIsBroadcaster, showMoreUserActions=$showMoreUserActions)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Argument evaluation writes 1 before the userId itself, so a present id takes two ints
        // and a null takes one 0, matching createFromParcel.
        out.writeInt(userId?.let { out.writeInt(1); userId } ?: 0)
        out.writeInt(channelId)
        out.writeString(messageId)
        out.writeString(rawMessageString)
        out.writeInt(if (messageHasBeenDeleted) 1 else 0)
        out.writeInt(if (currentUserIsBroadcaster) 1 else 0)
        out.writeInt(if (showMoreUserActions) 1 else 0)
    }
}
