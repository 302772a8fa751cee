package tv.twitch.android.models.webview

/**
 * Where a web page was opened from, as its "tt_medium" link parameter names it.
 */
enum class WebViewSource(private val medium: String) {
    Chat("chat"),
    Whisper("whisper"),
    NewsFeed("news_feed"),
    Other("other");

    override fun toString(): String = medium

    companion object {
        /**
         * An unknown or missing medium is Other.
         */
        @JvmStatic
        fun toSource(medium: String?): WebViewSource = values().firstOrNull { it.medium == medium } ?: Other
    }
}
