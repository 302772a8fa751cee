/*
 * Maps the pin kinds MOD, PAID and CHEER from schema strings, and safeValueOf returns UNKNOWN__
 * for any other string, such as lowercase "mod".
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PinnedChatMessageType(val rawValue: String) {
  MOD("MOD"),
  PAID("PAID"),
  CHEER("CHEER"),
  UNKNOWN__("UNKNOWN__");

  @Suppress("DEPRECATION")
  companion object {
    val type: EnumType = EnumType("PinnedChatMessageType", listOf("MOD", "PAID", "CHEER"))

    fun safeValueOf(rawValue: String): PinnedChatMessageType {
      for (__value in values()) {
        if (__value.rawValue == rawValue) return __value
      }
      return UNKNOWN__
    }
  }
}
