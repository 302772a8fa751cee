/*
 * Holds the arguments for blocking a user: a required target user ID plus an optional reason and
 * source context, all compared, hashed and printed field by field.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class BlockUserInput(
  val reason: Optional<String?>,
  sourceContext: Optional<BlockContext?>,
  val targetUserID: String,
) {
  /**
   * Keeps the Optional wrapper, so an absent context and an explicit null context are not equal
   * and can hash differently.
   */
  val sourceContext: Optional<BlockContext?> = sourceContext
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BlockUserInput) return false
    if (reason != other.reason) return false
    if (sourceContext != other.sourceContext) return false
    if (targetUserID != other.targetUserID) return false
    return true
  }

  override fun hashCode(): Int {
    var result = reason.hashCode()
    result = 31 * result + sourceContext.hashCode()
    result = 31 * result + targetUserID.hashCode()
    return result
  }

  override fun toString(): String = "BlockUserInput(" +
    "reason=$reason, " +
    "sourceContext=$sourceContext, " +
    "targetUserID=$targetUserID" +
  ")"
}
