/*
 * Maps the raw strings of the GraphQL enum WhisperPermissionType to Kotlin constants, declaring a
 * schema type whose value list omits UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

@Suppress("NAME_SHADOWING")
enum class WhisperPermissionType(
  val rawValue: String,
) {
  PERMITTED("PERMITTED"),

  NOT_PERMITTED("NOT_PERMITTED"),

  NOT_RESTRICTED("NOT_RESTRICTED"),

  TEMPORARY("TEMPORARY"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "WhisperPermissionType",
      values = listOf(PERMITTED.rawValue,
          NOT_PERMITTED.rawValue,
          NOT_RESTRICTED.rawValue,
          TEMPORARY.rawValue)
    )

    fun safeValueOf(rawValue: String): WhisperPermissionType {
      // Matching is exact and case-sensitive, so "permitted" or any unlisted string returns
      // UNKNOWN__.
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
