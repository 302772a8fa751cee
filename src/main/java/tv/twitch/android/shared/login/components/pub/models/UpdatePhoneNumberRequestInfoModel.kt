/*
 * Request payload for a phone number update, marked @Keep so code shrinking leaves it intact; its
 * var fields can be set after construction.
 */
package tv.twitch.android.shared.login.components.pub.models

import androidx.annotation.Keep

@Keep
data class UpdatePhoneNumberRequestInfoModel constructor(
        var verificationCode: String? = null,
        var phoneNumber: String? = null,
        val clientId: String = "YOUR_CLIENT_ID",
        var shouldSyncPhoneNumber: Boolean? = false
)
