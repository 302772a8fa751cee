/*
 * Holds the state of a hype train: the current level wrapped with its __typename, plus goal,
 * progression, total and remainingSeconds as Ints. Equality and hashing cover every field. For
 * level they defer to Level, which in turn compares its __typename and its HypeTrainLevel
 * fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class HypeTrainProgress(
  val level: Level,
  val goal: Int,
  val progression: Int,
  val total: Int,
  val remainingSeconds: Int,
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is HypeTrainProgress) {
      return false
    }
    if (level != other.level) {
      return false
    }
    if (goal != other.goal) {
      return false
    }
    if (progression != other.progression) {
      return false
    }
    if (total != other.total) {
      return false
    }
    if (remainingSeconds != other.remainingSeconds) {
      return false
    }
    return true
  }

  /**
   * Level's hash comes first, then goal, progression, total and remainingSeconds, with each step
   * multiplying the running result by 31 before adding.
   */
  override fun hashCode(): Int {
    var result = level.hashCode()
    result = 31 * result + goal.hashCode()
    result = 31 * result + progression.hashCode()
    result = 31 * result + total.hashCode()
    result = 31 * result + remainingSeconds.hashCode()
    return result
  }

  override fun toString(): String {
    return """HypeTrainProgress(level=$level, goal=$goal, progression=$progression, total=$total, remainingSeconds=$remainingSeconds)"""
  }

  /**
   * Pairs the response __typename with the HypeTrainLevel fragment data, the same shape that
   * HypeTrainLevel.Reward has for its reward fragment.
   */
  class Level(
    val __typename: String,
    val hypeTrainLevel: HypeTrainLevel,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Level) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (hypeTrainLevel != other.hypeTrainLevel) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainLevel.hashCode()
      return result
    }

    override fun toString(): String {
      return """Level(__typename=$__typename, hypeTrainLevel=$hypeTrainLevel)"""
    }
  }
}
