package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep
import tv.twitch.android.models.login.BirthdayModel
import tv.twitch.android.models.login.PassportIntegrityToken

@Keep
data class SignUpRequestInfoModel(
    /**
     * The username entered into the "Username" field in the sign up form.
     *
     */
    var username: String? = null,

    /**
     * The password entered into the "Password" field in the sign up form.
     *
     */
    var password: String? = null,

    /**
     * The email entered into the "Email" field in the sign up form.
     */
    var email: String? = null,

    var phoneNumber: String? = null,

    var arkose: ArkoseModel? = null,

    /**
     * true when the verification code was requested and false when it was not
     */
    var includeVerificationCode: Boolean = true,

    /**
     * The verification code entered as part of the sign up form.
     */
    var verificationCode: String? = null,

    var birthday: BirthdayModel = BirthdayModel(),

    /**
     * The Client ID of the client application that is initiating the request.
     */
    val clientId: String = "YOUR_CLIENT_ID",

    /**
     * Proof that the user completed a CAPTCHA challenge.
     */
    var captcha: CaptchaProofModel? = null
) {

    /**
     * Every field except arkose is carried over, and the integrity token's token value becomes
     * integrityToken.
     */
    fun toProtectedModel(integrityToken: PassportIntegrityToken): ProtectedSignupReqeustInfoModel{
        return ProtectedSignupReqeustInfoModel(
            username = username,
            password = password,
            email = email,
            phoneNumber = phoneNumber,
            includeVerificationCode = includeVerificationCode,
            verificationCode = verificationCode,
            birthday = birthday,
            clientId = clientId,
            captcha = captcha,
            integrityToken = integrityToken.token
        )
    }
}
