package tv.twitch.android.shared.edit.profile.data

/**
 * A user's preferred language as a language tag, e.g. "en" or "en-GB".
 */
data class LanguageTag(val tag: String)
