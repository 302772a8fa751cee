/*
 * Maps the three values of the GraphQL enum ConsentFeature to constants whose rawValue is the
 * exact wire string, plus UNKNOWN__ for anything else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ConsentFeature(
  val rawValue: String
) {
  /**
   * MATCH_COMBINE_OFFLINE_DATA_SOURCES.
   */
  MATCH_COMBINE_OFFLINE_DATA_SOURCES("MATCH_COMBINE_OFFLINE_DATA_SOURCES"),

  /**
   * LINK_DIFFERENT_DEVICES.
   */
  LINK_DIFFERENT_DEVICES("LINK_DIFFERENT_DEVICES"),

  /**
   * RECEIVE_USE_AUTO_SENT_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION.
   */
  RECEIVE_USE_AUTO_SENT_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION("RECEIVE_USE_AUTO_SENT_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ConsentFeature",
      listOf("MATCH_COMBINE_OFFLINE_DATA_SOURCES", "LINK_DIFFERENT_DEVICES",
          "RECEIVE_USE_AUTO_SENT_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION")
    )

    /**
     * Matches rawValue exactly and case-sensitively, so "LINK_DIFFERENT_DEVICES" yields that
     * constant, while an unlisted or newly added server value yields UNKNOWN__ rather than an
     * exception.
     */
    fun safeValueOf(rawValue: String): ConsentFeature = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
