package tv.twitch.android.network.retrofit

/**
 * Which request the bot-protection header is fetched for; a request carries it as its tag.
 */
enum class NorvoMexInterceptionSource {
    LOGIN,
    SIGNUP,
    CLIENT_INTEGRITY
}
