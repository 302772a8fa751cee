package tv.twitch.android.shared.portal

import org.json.JSONObject
import tv.twitch.android.shared.login.components.pub.ILoginManager

/**
 * Events sent from the Twilight web process to the Android process.
 */
sealed class InternalTwilightBridgeCall {
    /**
     * The web process reported an error, and included the contents of the error.
     */
    data class ReportFatalError(val errorData: JSONObject?) : InternalTwilightBridgeCall()

    /**
     * The web process asked for the user to be re-authenticated. The owner of this object
     * should handle this by logging out and revoking the auth token.
     *
     * @param loginManager the login manager used to log the user out
     */
    data class ReAuthRequired(private val loginManager: ILoginManager) : InternalTwilightBridgeCall() {
        /**
         * loginManager is private, so holders can only reach it through this logout, which always
         * revokes the token. It still takes part in data-class equality.
         */
        fun logoutAndRevokeAuthToken() {
            loginManager.logout(revokeAuthToken = true)
        }
    }
}
