/*
 * Holds a conversion rate for one action and source pair as an Int value, with equality and
 * hashing over all three fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainParticipationAction
import tv.twitch.gql.type.HypeTrainParticipationSource

class HypeTrainParticipationConversionRate(
  val action: HypeTrainParticipationAction,
  val source: HypeTrainParticipationSource,
  val value: Int,
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is HypeTrainParticipationConversionRate) {
      return false
    }
    if (action != other.action) {
      return false
    }
    if (source != other.source) {
      return false
    }
    if (value != other.value) {
      return false
    }
    return true
  }

  /**
   * Fields fold in the order action, source, value; two rates that differ only by 1 in value
   * differ by 1 in hash, since value is added last.
   */
  override fun hashCode(): Int {
    var result = action.hashCode()
    result = 31 * result + source.hashCode()
    result = 31 * result + value.hashCode()
    return result
  }

  override fun toString(): String {
    return """HypeTrainParticipationConversionRate(action=$action, source=$source, value=$value)"""
  }
}
