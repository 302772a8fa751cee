/*
 * Enum of story text background choices keyed by GraphQL strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryTextBackground(val rawValue: String) {
  NONE("NONE"),

  WHITE("WHITE"),

  BLACK("BLACK"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("StoryTextBackground", listOf("NONE", "WHITE", "BLACK"))

    /**
     * For example, "WHITE" returns WHITE, while "GREY" or "white" matches no rawValue and returns
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): StoryTextBackground = values().find { it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
