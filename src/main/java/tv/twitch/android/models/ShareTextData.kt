package tv.twitch.android.models

/**
 * URL and optional body text to share.
 */
data class ShareTextData(val url: String, val body: String?)
