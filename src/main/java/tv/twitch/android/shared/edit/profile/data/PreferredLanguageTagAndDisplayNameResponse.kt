/*
 * Pairs a user's preferred language tag with their display name.
 */
package tv.twitch.android.shared.edit.profile.data

data class PreferredLanguageTagAndDisplayNameResponse(
    val preferredLanguageTag: LanguageTag,
    val displayName: String
)
