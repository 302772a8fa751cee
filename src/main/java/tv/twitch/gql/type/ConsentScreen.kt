/*
 * Maps the three values of the GraphQL enum ConsentScreen to constants that keep their wire
 * strings in rawValue.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ConsentScreen(
  val rawValue: String
) {
  /**
   * DEFAULT.
   */
  DEFAULT("DEFAULT"),

  /**
   * CONSENT_BANNER.
   */
  CONSENT_BANNER("CONSENT_BANNER"),

  /**
   * CONSENT_MODAL.
   */
  CONSENT_MODAL("CONSENT_MODAL"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    private val type: EnumType = EnumType(
      "ConsentScreen",
      listOf("DEFAULT", "CONSENT_BANNER", "CONSENT_MODAL")
    )

    /**
     * Any string other than the three listed names, such as "Default", resolves to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ConsentScreen = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
