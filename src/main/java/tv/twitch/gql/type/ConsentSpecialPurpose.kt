/*
 * Maps the two values of the GraphQL enum ConsentSpecialPurpose to constants holding their wire
 * strings, with UNKNOWN__ catching any other value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ConsentSpecialPurpose(
  val rawValue: String
) {
  /**
   * ENSURE_SECURITY_PREVENT_FRAUD_DEBUG.
   */
  ENSURE_SECURITY_PREVENT_FRAUD_DEBUG("ENSURE_SECURITY_PREVENT_FRAUD_DEBUG"),

  /**
   * TECHNICALLY_DELIVER_ADS_CONTENT.
   */
  TECHNICALLY_DELIVER_ADS_CONTENT("TECHNICALLY_DELIVER_ADS_CONTENT"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ConsentSpecialPurpose",
      listOf("ENSURE_SECURITY_PREVENT_FRAUD_DEBUG", "TECHNICALLY_DELIVER_ADS_CONTENT")
    )

    /**
     * Matches strings exactly over values(); when nothing matches, as with
     * "technically_deliver_ads_content", it falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ConsentSpecialPurpose = values()
        .find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
