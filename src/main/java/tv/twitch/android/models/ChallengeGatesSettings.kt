/*
 * Carries three non-null challenge strings and implements Parcelable by hand so instances can be
 * put in Android bundles and intents.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

data class ChallengeGatesSettings(
    val challengeId: String,
    val challengeKind: String,
    val challengeOrigin: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, extras: Int) {
        parcel.run {
            writeString(challengeId)
            writeString(challengeKind)
            writeString(challengeOrigin)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengeGatesSettings> {
            override fun createFromParcel(parcel: Parcel): ChallengeGatesSettings {
                // Reads strings in the order writeToParcel wrote them; !! throws if any comes back
                // null.
                return ChallengeGatesSettings(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ChallengeGatesSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
