/*
 * Maps the platform strings used in ad requests to enum constants.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AdPlatform(rawValue: String) {
  IOS_PHONE("IOS_PHONE"),
  IOS_TABLET("IOS_TABLET"),
  ANDROID_PHONE("ANDROID_PHONE"),
  ANDROID_TABLET("ANDROID_TABLET"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * UNKNOWN__ is left out of the schema's value list; it exists only as a client-side fallback.
     */
    val type: EnumType = EnumType("AdPlatform", listOf("IOS_PHONE", "IOS_TABLET", "ANDROID_PHONE", "ANDROID_TABLET"))

    /**
     * A string that matches no rawValue, such as "WEB", yields UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): AdPlatform = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
  val rawValue: String = rawValue
}
