/*
 * Identifies the commenter of a ChommentModel by id, display name and username.
 */
package tv.twitch.android.models.chomments

data class ChommentCommenterModel(
    val id: String,
    val displayName: String,
    val username: String
)
