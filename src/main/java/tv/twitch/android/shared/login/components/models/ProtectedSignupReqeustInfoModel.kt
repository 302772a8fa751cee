/*
 * Holds the fields of a signup request, mostly var so they can change in place; integrityToken
 * alone lacks a default, and birthday gets a new BirthdayModel for each instance built without
 * one.
 */
package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep
import tv.twitch.android.models.login.BirthdayModel

@Keep
data class ProtectedSignupReqeustInfoModel(
    var username: String? = null,
    var password: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var includeVerificationCode: Boolean = true,
    var verificationCode: String? = null,
    var birthday: BirthdayModel = BirthdayModel(),
    val clientId: String = "YOUR_CLIENT_ID",
    var captcha: CaptchaProofModel? = null,
    var integrityToken: String
)
