/*
 * Lists the profile sections and maps a string to one by case-insensitive name match, falling back
 * to HOME on null or no match.
 */
package tv.twitch.android.models.profile

enum class ProfileScope {
    HOME, ABOUT, SCHEDULE, VIDEOS, CLIPS, CHAT;

    companion object {
        fun fromString(scopeString: String?): ProfileScope {
            return scopeString?.let { schemeString -> values().find { scope -> scope.name.equals(schemeString, ignoreCase = true) } } ?: HOME
        }
    }
}
