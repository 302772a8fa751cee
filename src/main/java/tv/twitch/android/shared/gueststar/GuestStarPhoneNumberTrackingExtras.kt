/*
 * Carries the Guest Star session id as extra tracking properties for phone number verification,
 * exposing it under the guest_star_session_id key. The parcel holds only that one string, which is
 * written and read back in the same position.
 */
package tv.twitch.android.shared.gueststar

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.VerifyPhoneNumberOtherTrackingProperties

data class GuestStarPhoneNumberTrackingExtras(
    val sessionId: String
) : VerifyPhoneNumberOtherTrackingProperties {

    /**
     * The getter builds a new map on every access, so changes made to a returned map are not kept.
     */
    override val otherProperties: MutableMap<String, Any>
        get() = mutableMapOf("guest_star_session_id" to sessionId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestStarPhoneNumberTrackingExtras> = object : Parcelable.Creator<GuestStarPhoneNumberTrackingExtras> {
            override fun createFromParcel(parcel: Parcel): GuestStarPhoneNumberTrackingExtras {
                // Reading fails with a NullPointerException if the parcel holds a null string in
                // this position.
                return GuestStarPhoneNumberTrackingExtras(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GuestStarPhoneNumberTrackingExtras?> {
                return arrayOfNulls(size)
            }
        }
    }
}
