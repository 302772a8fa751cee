/*
 * Holds the parsed HypeTrainProgressV2 fragment as immutable values. Each field is non-null and is
 * compared field by field, much as a data class would be. Level pairs the response's __typename
 * with the nested HypeTrainLevel fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.HypeTrainAllTimeHighState

class HypeTrainProgressV2(
  val level: Level,
  val goal: Int,
  val progression: Int,
  val total: Int,
  val remainingSeconds: Int,
  val allTimeHighState: HypeTrainAllTimeHighState
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HypeTrainProgressV2) return false
    if (level != other.level) return false
    if (goal != other.goal) return false
    if (progression != other.progression) return false
    if (total != other.total) return false
    if (remainingSeconds != other.remainingSeconds) return false
    if (allTimeHighState != other.allTimeHighState) return false
    return true
  }

  /**
   * Combines the fields with the usual multiply-by-31 scheme, adding Int fields directly. For
   * example, a level hash of 1 and goal 2 gives 31*1+2 = 33 before the next step. Overflow simply
   * wraps.
   */
  override fun hashCode(): Int {
    var result = level.hashCode()
    result = 31 * result + goal
    result = 31 * result + progression
    result = 31 * result + total
    result = 31 * result + remainingSeconds
    result = 31 * result + allTimeHighState.hashCode()
    return result
  }

  override fun toString(): String {
    return "HypeTrainProgressV2(level=$level, goal=$goal, progression=$progression, total=$total, remainingSeconds=$remainingSeconds, allTimeHighState=$allTimeHighState)"
  }

  /**
   * Two Levels are equal only when both the type name and the nested fragment value match.
   */
  class Level(
    val __typename: String,
    val hypeTrainLevel: HypeTrainLevel
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Level) return false
      if (__typename != other.__typename) return false
      if (hypeTrainLevel != other.hypeTrainLevel) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainLevel.hashCode()
      return result
    }

    override fun toString(): String {
      return "Level(__typename=$__typename, hypeTrainLevel=$hypeTrainLevel)"
    }
  }
}
