/*
 * Holds the fields of a login request; most are var, so one instance can be updated in place, and
 * only integrityToken lacks a default and must be passed at construction.
 */
package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep

@Keep
data class ProtectedLoginRequestInfoModel(
    var username: String? = null,
    var password: String? = null,
    var authyToken: String? = null,
    var undeleteUser: Boolean = false,
    val clientId: String = "YOUR_CLIENT_ID",
    var captcha: CaptchaProofModel? = null,
    var forceTwitchguard: Boolean = false,
    var twitchguardCode: String? = null,
    var obscuredEmail: String? = null,
    var integrityToken: String
)
