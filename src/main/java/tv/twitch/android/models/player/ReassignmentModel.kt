/*
 * Holds node, cluster and serving id, each nullable, compared by value.
 */
package tv.twitch.android.models.player

data class ReassignmentModel(
    val node: String?,
    val cluster: String?,
    val servingId: String?,
)
