/*
 * Enumerates the vendor names known to the schema, each constant holding its exact schema string,
 * with UNKNOWN__ as the fallback for any other string. The companion's type lists the same
 * twenty-three schema strings without UNKNOWN__. safeValueOf turns a raw string into a constant by
 * a linear search over all constants.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VendorName(val rawValue: String) {
  AMAZON("AMAZON"),
  TWITCH_AMAZON("TWITCH_AMAZON"),
  BRANCH("BRANCH"),
  COMSCORE("COMSCORE"),
  GOOGLE("GOOGLE"),
  NIELSEN("NIELSEN"),
  SALESFORCE_DMP("SALESFORCE_DMP"),
  BEESWAX("BEESWAX"),
  TRUEX("TRUEX"),
  THE_TRADE_DESK("THE_TRADE_DESK"),
  FLASHTALKING("FLASHTALKING"),
  GAMESITE("GAMESITE"),
  KANTAR("KANTAR"),
  SPOTX("SPOTX"),
  SIZMEK("SIZMEK"),
  GOOGLE_ANALYTICS_DEVELOPER_EXTENSIONS("GOOGLE_ANALYTICS_DEVELOPER_EXTENSIONS"),
  INTEGRAL_AD_SCIENCE("INTEGRAL_AD_SCIENCE"),
  DOUBLEVERIFY("DOUBLEVERIFY"),
  LUCID("LUCID"),
  AUDIENCE_PROJECT("AUDIENCE_PROJECT"),
  SMARTME("SMARTME"),
  INNOVID("INNOVID"),
  DYNATA("DYNATA"),
  /**
   * Returned by safeValueOf for unknown raw values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the same strings in the same order as the constants above, minus UNKNOWN__, which is
     * not a declared schema value.
     */
    val type: EnumType = EnumType(
      name = "VendorName",
      values = listOf(
        "AMAZON",
        "TWITCH_AMAZON",
        "BRANCH",
        "COMSCORE",
        "GOOGLE",
        "NIELSEN",
        "SALESFORCE_DMP",
        "BEESWAX",
        "TRUEX",
        "THE_TRADE_DESK",
        "FLASHTALKING",
        "GAMESITE",
        "KANTAR",
        "SPOTX",
        "SIZMEK",
        "GOOGLE_ANALYTICS_DEVELOPER_EXTENSIONS",
        "INTEGRAL_AD_SCIENCE",
        "DOUBLEVERIFY",
        "LUCID",
        "AUDIENCE_PROJECT",
        "SMARTME",
        "INNOVID",
        "DYNATA"
      )
    )

    /**
     * Scans values() on every call and compares rawValue exactly, so a constant's name written in
     * other letter case returns UNKNOWN__ rather than that constant.
     */
    fun safeValueOf(rawValue: String): VendorName = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
