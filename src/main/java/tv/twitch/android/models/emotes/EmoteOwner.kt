/*
 * Owner record with a required numeric id; login, display name and profile URL may be null.
 */
package tv.twitch.android.models.emotes

data class EmoteOwner(val id: Int, val login: String?, val displayName: String?, val profileUrl: String?)
