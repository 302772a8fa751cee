/*
 * Carries the arguments for fetching reactions by content key: the key, an optional reaction type,
 * an optional cursor and a required limit. Equality and hashing are by value over all four fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class ReactionsByContentKeyInput(
  val reactionsContentKey: ReactionsContentKey,
  reactionType: Optional<ReactionType?>,
  val cursor: Optional<String?>,
  val limit: Int
) {
  val reactionType: Optional<ReactionType?> = reactionType

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReactionsByContentKeyInput) return false
    if (this.reactionsContentKey != other.reactionsContentKey) return false
    if (this.reactionType != other.reactionType) return false
    if (this.cursor != other.cursor) return false
    if (this.limit != other.limit) return false
    return true
  }

  override fun hashCode(): Int {
    var result = reactionsContentKey.hashCode()
    result = 31 * result + reactionType.hashCode()
    result = 31 * result + cursor.hashCode()
    // The limit is an Int, so its own value is added to the hash directly; a limit of 10 adds 10.
    result = 31 * result + limit
    return result
  }

  override fun toString(): String {
    return "ReactionsByContentKeyInput(reactionsContentKey=$reactionsContentKey, reactionType=$reactionType" +
        ", cursor=$cursor, limit=$limit)"
  }
}
