/*
 * Mirrors the GraphQL enum ClipCreationState so raw response strings can be read as Kotlin
 * constants.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ClipCreationState(val rawValue: String) {
  CREATING("CREATING"),
  CREATED("CREATED"),
  FAILED("FAILED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ClipCreationState",
      listOf("CREATING", "CREATED", "FAILED")
    )

    /**
     * Linear scan comparing exact, case-sensitive rawValue; e.g. "created" matches nothing and
     * yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ClipCreationState {
      for (enumConst in values()) {
        if (enumConst.rawValue == rawValue) {
          return enumConst
        }
      }
      return UNKNOWN__
    }
  }
}
