/*
 * Holds the optional category sent with the eligibility query; a null category leaves it out of
 * the query.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key.pub.data

data class StreamKeyContext(
    val category: String?,
)
