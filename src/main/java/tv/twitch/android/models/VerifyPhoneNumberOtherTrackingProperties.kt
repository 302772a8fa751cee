package tv.twitch.android.models

import android.os.Parcelable

/**
 * Extra properties that the phone number verification events of a flow carry.
 */
interface VerifyPhoneNumberOtherTrackingProperties : Parcelable {
    val otherProperties: MutableMap<String, Any>
}
