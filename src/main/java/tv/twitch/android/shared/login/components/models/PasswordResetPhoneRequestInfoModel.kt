/*
 * Carries an immutable password reset request keyed by phone number; every other field has a
 * default, so callers can omit it.
 */
package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep

@Keep
data class PasswordResetPhoneRequestInfoModel(
    val phoneNumber: String,
    val username: String? = null,
    val verificationCode: String? = null,
    val arkose: ArkoseModel? = null,
    val clientId: String = "YOUR_CLIENT_ID",
    val captcha: CaptchaProofModel? = null
)
