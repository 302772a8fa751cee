/*
 * Describes one chomment tied to a channel and VOD, with commenter, message and an offset that
 * defaults to 0.
 */
package tv.twitch.android.models.chomments

data class ChommentModel(
    val id: String,
    val commenter: ChommentCommenterModel,
    val channelId: String,
    val vodId: String,
    val contentOffsetSeconds: Int = 0,
    val createdAt: String,
    val message: ChommentMessageModel
) {
    // Identity is the comment id alone
    override fun equals(other: Any?): Boolean = other is ChommentModel && other.id == id

    /**
     * Hashes only the id so it agrees with equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
