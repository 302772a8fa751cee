/*
 * Holds the mutable fields of a login request, parcelable through Parceler and kept by the
 * shrinker, and turns them into a ProtectedLoginRequestInfoModel once an integrity token is at
 * hand.
 */
package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep
import org.parceler.Parcel
import tv.twitch.android.models.login.PassportIntegrityToken

/**
 * Every parameter has a default, so the no-argument constructor that the Parcelable wrapper's read
 * calls exists.
 */
@Keep
@Parcel
data class LoginRequestInfoModel(
    var username: String? = null,
    var password: String? = null,
    var arkose: ArkoseModel? = null,
    var authyToken: String? = null,
    var undeleteUser: Boolean = false,
    val clientId: String = "YOUR_CLIENT_ID",
    var captcha: CaptchaProofModel? = null,
    var forceTwitchguard: Boolean = false,
    var twitchguardCode: String? = null,
    var obscuredEmail: String? = null
) {

    /**
     * Copies every field except arkose, and passes only the raw token string of the integrity
     * token.
     */
    fun toProtectedModel(integrityToken: PassportIntegrityToken) =
        ProtectedLoginRequestInfoModel(
            username = username,
            password = password,
            authyToken = authyToken,
            undeleteUser = undeleteUser,
            clientId = clientId,
            captcha = captcha,
            forceTwitchguard = forceTwitchguard,
            twitchguardCode = twitchguardCode,
            obscuredEmail = obscuredEmail,
            integrityToken = integrityToken.token
        )
}
