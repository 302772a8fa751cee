/*
 * Carries a whisper participant's names, optional color and id across Parcels. writeToParcel
 * writes four strings in field order and Creator reads them back in that same order, so the two
 * must change together.
 */
package tv.twitch.android.provider.social.model

import android.os.Parcel
import android.os.Parcelable

/**
 * WhisperParticipantModels are used to display information about the user participating in the
 * creation of the [WhisperMessageModel]'s.
 */
data class WhisperParticipantModel(
    val username: String,
    val displayName: String,
    val nameColorHex: String?,
    val userId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(displayName)
        dest.writeString(nameColorHex)
        dest.writeString(userId)
    }

    class Creator : Parcelable.Creator<WhisperParticipantModel> {
        override fun createFromParcel(dest: Parcel) : WhisperParticipantModel {
            // Arguments are evaluated left to right, matching the write order; only the third,
            // nameColorHex, may be null, and the other reads throw on null.
            return WhisperParticipantModel(dest.readString()!!,dest.readString()!!,dest.readString(),dest.readString()!!)
        }
        override fun newArray(size: Int) : Array<WhisperParticipantModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WhisperParticipantModel> = Creator()
    }
}
