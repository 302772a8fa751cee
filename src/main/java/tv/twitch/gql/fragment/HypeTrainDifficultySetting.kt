/*
 * Response data holding a difficulty and its levels, where each Level pairs a typename with a
 * level fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainDifficulty

data class HypeTrainDifficultySetting(
  val difficulty: HypeTrainDifficulty,
  val levels: List<Level>
) : Executable.Data {
  class Level(
    val __typename: String,
    val hypeTrainLevel: HypeTrainLevel
  ) {
    /**
     * Equality needs the same __typename and an equal hypeTrainLevel, which lets the outer data
     * class compare levels lists element by element.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Level) return false

      if (this.__typename != other.__typename) return false

      if (this.hypeTrainLevel != other.hypeTrainLevel) return false

      return true
    }

    override fun hashCode(): Int {
      // Computes 31 * hash(__typename) + hash(hypeTrainLevel), using the same fields that equals
      // compares.
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainLevel.hashCode()
      return result
    }

    override fun toString(): String = "Level(" + "__typename=" + __typename + ", " +
        "hypeTrainLevel=" + hypeTrainLevel + ")"
  }
}
