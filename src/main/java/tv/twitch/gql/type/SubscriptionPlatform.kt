/*
 * Subscription platforms as named in the GraphQL schema, with UNKNOWN__ covering any name outside
 * the five listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SubscriptionPlatform(val rawValue: String) {
  NONE("NONE"),
  WEB("WEB"),
  IOS("IOS"),
  ANDROID("ANDROID"),
  MOBILE_ALL("MOBILE_ALL"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("SubscriptionPlatform", listOf(
        "NONE", 
        "WEB", 
        "IOS", 
        "ANDROID", 
        "MOBILE_ALL")
      )

    /**
     * Scans rawValue; "IOS" yields IOS, and an unmatched string yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SubscriptionPlatform = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
