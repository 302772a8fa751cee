/*
 * Immutable value holding a badge's set id, version, image URL and title.
 */
package tv.twitch.android.models.chat

data class BadgeModel(
    val setId: String,
    val version: String,
    val imageUrl: String,
    val title: String,
)
