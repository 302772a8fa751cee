/*
 * Maps the six Ingress schema values to constants and falls back to UNKNOWN__ for any other
 * string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class Ingress(
  val rawValue: String,
) {
  FEED_TAB_DEFAULT("FEED_TAB_DEFAULT"),
  FEED_TAB_NON_DEFAULT("FEED_TAB_NON_DEFAULT"),
  FEED_TAB_NON_DEFAULT_INELIGIBLE("FEED_TAB_NON_DEFAULT_INELIGIBLE"),
  FIREFLY("FIREFLY"),
  OTHER("OTHER"),
  INELIGIBLE("INELIGIBLE"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * UNKNOWN__ stays out of this list, so it is not reported as a schema value.
     */
    val type: EnumType = EnumType(
      name = "Ingress",
      values =
          listOf("FEED_TAB_DEFAULT", "FEED_TAB_NON_DEFAULT", "FEED_TAB_NON_DEFAULT_INELIGIBLE",
          "FIREFLY", "OTHER", "INELIGIBLE")
    )

    /**
     * Returns the first constant whose rawValue equals the input, so "FIREFLY" gives FIREFLY.
     */
    fun safeValueOf(rawValue: String): Ingress = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
