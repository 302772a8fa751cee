/*
 * Outcome of an email update; ReAuthNeeded and DefaultError carry no data, while Successful holds
 * user info that may be null.
 */
package tv.twitch.android.shared.login.components.pub.models

import tv.twitch.android.models.LoggedInUserInfoModel

sealed class UpdateEmailResult {

    object ReAuthNeeded : UpdateEmailResult()
    object DefaultError : UpdateEmailResult()

    data class Successful(
            val loggedInUserInfoModel: LoggedInUserInfoModel?
    ) : UpdateEmailResult()

}
