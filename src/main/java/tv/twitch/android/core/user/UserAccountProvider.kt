package tv.twitch.android.core.user

/**
 * The signed-in account's credentials, for requests that carry them.
 */
interface UserAccountProvider {
    val authToken: String?
}
