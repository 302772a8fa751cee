/*
 * Maps the two values of the GraphQL enum ConsentSpecialFeature to constants holding their wire
 * strings, with UNKNOWN__ catching any other value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ConsentSpecialFeature(
  val rawValue: String
) {
  /**
   * USE_PRECISE_GEO_DATA.
   */
  USE_PRECISE_GEO_DATA("USE_PRECISE_GEO_DATA"),

  /**
   * ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION.
   */
  ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION("ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ConsentSpecialFeature",
      listOf("USE_PRECISE_GEO_DATA", "ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION")
    )

    /**
     * "USE_PRECISE_GEO_DATA" returns that constant, while a value the server adds later returns
     * UNKNOWN__ instead of failing.
     */
    fun safeValueOf(rawValue: String): ConsentSpecialFeature = values()
        .find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
