/*
 * A request body whose only field is a client id, kept through shrinking.
 */
package tv.twitch.android.shared.login.components.api

import androidx.annotation.Keep

@Keep
data class EmptyRequestModel(
    val clientId: String = "YOUR_CLIENT_ID"
)
