package tv.twitch.android.network

/**
 * Gives the id of the app session: it changes after the app has been idle a while.
 */
fun interface AppSessionIdProvider {
    fun getAppSessionId(): String
}
