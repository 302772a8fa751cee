/*
 * Maps the ten values of the GraphQL enum ConsentPurpose to Kotlin constants, and each keeps its
 * wire string in rawValue. The companion's type names only those ten. safeValueOf reads a server
 * string back into a constant and falls back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ConsentPurpose(
  val rawValue: String
) {
  /**
   * STORE_ACCESS_INFO_ON_DEVICE.
   */
  STORE_ACCESS_INFO_ON_DEVICE("STORE_ACCESS_INFO_ON_DEVICE"),

  /**
   * SELECT_BASIC_ADS.
   */
  SELECT_BASIC_ADS("SELECT_BASIC_ADS"),

  /**
   * CREATE_PERSONALISED_ADS_PROFILE.
   */
  CREATE_PERSONALISED_ADS_PROFILE("CREATE_PERSONALISED_ADS_PROFILE"),

  /**
   * SELECT_PERSONALISED_ADS.
   */
  SELECT_PERSONALISED_ADS("SELECT_PERSONALISED_ADS"),

  /**
   * CREATE_PERSONALISED_CONTENT_PROFILE.
   */
  CREATE_PERSONALISED_CONTENT_PROFILE("CREATE_PERSONALISED_CONTENT_PROFILE"),

  /**
   * SELECT_PERSONALISED_CONTENT.
   */
  SELECT_PERSONALISED_CONTENT("SELECT_PERSONALISED_CONTENT"),

  /**
   * MEASURE_AD_PERFORMANCE.
   */
  MEASURE_AD_PERFORMANCE("MEASURE_AD_PERFORMANCE"),

  /**
   * MEASURE_CONTENT_PERFORMANCE.
   */
  MEASURE_CONTENT_PERFORMANCE("MEASURE_CONTENT_PERFORMANCE"),

  /**
   * APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS.
   */
  APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS("APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS"),

  /**
   * DEVELOP_IMPROVE_PRODUCTS.
   */
  DEVELOP_IMPROVE_PRODUCTS("DEVELOP_IMPROVE_PRODUCTS"),

  /**
   * Kept out of the type's value list; it is only what safeValueOf returns when no listed rawValue
   * matches.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ConsentPurpose",
      listOf("STORE_ACCESS_INFO_ON_DEVICE", "SELECT_BASIC_ADS",
          "CREATE_PERSONALISED_ADS_PROFILE", "SELECT_PERSONALISED_ADS",
          "CREATE_PERSONALISED_CONTENT_PROFILE", "SELECT_PERSONALISED_CONTENT",
          "MEASURE_AD_PERFORMANCE", "MEASURE_CONTENT_PERFORMANCE",
          "APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS", "DEVELOP_IMPROVE_PRODUCTS")
    )

    /**
     * Walks values() in declaration order and compares strings exactly, so "SELECT_BASIC_ADS" maps
     * to SELECT_BASIC_ADS, while "select_basic_ads" maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ConsentPurpose = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
