package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep

@Keep
data class SpareKeyCookieRequestModel(
    val token: String,
    /**
     * The Client ID of the client application that is initiating the request.
     */
    val clientId: String = "YOUR_CLIENT_ID"
)
