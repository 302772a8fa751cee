package tv.twitch.android.models.login

import androidx.annotation.Keep

/**
 * A phone number for the sign-in service to check before it is used.
 */
@Keep
data class PhoneNumberValidationRequestInfoModel(
    val phoneNumber: String
)
