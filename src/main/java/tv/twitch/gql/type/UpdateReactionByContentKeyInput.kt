/*
 * Carries the four arguments for updating a reaction identified by content key, with value
 * equality. No argument is Optional, so each one must be supplied, and equals, hashCode and
 * toString read all four in the same order.
 */
package tv.twitch.gql.type

class UpdateReactionByContentKeyInput(
  val contentID: String,
  val contentType: ReactionsContentType,
  val channelID: String,
  val reactionType: ReactionType,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || other !is UpdateReactionByContentKeyInput) {
      return false
    }
    return contentID == other.contentID && contentType == other.contentType && channelID ==
        other.channelID && reactionType == other.reactionType
  }

  override fun hashCode(): Int {
    var result = 0
    // Folds each property in with multiplier 31, in the order equals uses.
    result = 31 * result + contentID.hashCode()
    result = 31 * result + contentType.hashCode()
    result = 31 * result + channelID.hashCode()
    result = 31 * result + reactionType.hashCode()
    return result
  }

  override fun toString(): String =
      "UpdateReactionByContentKeyInput(contentID=$contentID, contentType=$contentType, channelID=$channelID, reactionType=$reactionType)"
}
