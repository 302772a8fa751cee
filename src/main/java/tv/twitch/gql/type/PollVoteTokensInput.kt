/*
 * Holds the tokens spent on a poll vote, with required channelPoints and optional bits, and
 * compares and hashes them by value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PollVoteTokensInput(
  val bits: Optional<Int?> = Optional.Absent,
  val channelPoints: Int
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PollVoteTokensInput) return false
    if (this.bits != other.bits) return false
    if (this.channelPoints != other.channelPoints) return false
    return true
  }

  /**
   * channelPoints is added as its own Int value, so with a bits hash of h and 5 points the result
   * is 31*h + 5.
   */
  override fun hashCode(): Int {
    var __result = bits.hashCode()
    __result = 31 * __result + channelPoints
    return __result
  }

  override fun toString(): String = "PollVoteTokensInput(bits=$bits, channelPoints=$channelPoints)"
}
