/*
 * Holds one hype train participation entry, made of a source, an action and a quantity, with value
 * equality over all three fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainParticipationAction
import tv.twitch.gql.type.HypeTrainParticipationSource

class HypeTrainParticipation(
  val source: HypeTrainParticipationSource,
  val action: HypeTrainParticipationAction,
  val quantity: Int,
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is HypeTrainParticipation) {
      return false
    }
    if (source != other.source) {
      return false
    }
    if (action != other.action) {
      return false
    }
    if (quantity != other.quantity) {
      return false
    }
    return true
  }

  /**
   * Combines the fields in declaration order with multiplier 31; for quantity 5, the result is 31
   * * (31 * source hash + action hash) + 5.
   */
  override fun hashCode(): Int {
    var result = source.hashCode()
    result = 31 * result + action.hashCode()
    result = 31 * result + quantity.hashCode()
    return result
  }

  override fun toString(): String {
    return """HypeTrainParticipation(source=$source, action=$action, quantity=$quantity)"""
  }
}
