/*
 * Signs the app in with an OAuth token, signs it out, and keeps listeners for login and logout.
 */
package tv.twitch.android.shared.login.components.pub

interface ILoginManager {

    /**
     * origin records where the login started.
     */
    fun login(oAuthToken: String, origin: LoginLocation)

    fun logout(revokeAuthToken: Boolean)

    fun registerLoginListener(listener: LoginListener)

    fun deregisterLoginListener(listener: LoginListener)

    fun registerLogoutListener(listener: LogoutListener)

    fun deregisterLogoutListener(listener: LogoutListener)

    /**
     * The two callbacks report success or failure.
     */
    interface LoginListener {
        fun onAccountLogin()

        fun onAccountLoginError()
    }

    interface LogoutListener {
        fun onAccountLogout()
    }
}
