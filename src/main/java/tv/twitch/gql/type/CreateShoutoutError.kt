/*
 * Enumerates the error codes a shoutout request can return and maps raw strings onto them. Any
 * string that is not recognised becomes UNKNOWN__, so new server codes do not throw.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateShoutoutError (val rawValue: String) {
  PERMISSION_DENIED("PERMISSION_DENIED"),
  MAX_SHOUTOUTS_REACHED("MAX_SHOUTOUTS_REACHED"),
  ALREADY_SHOUTING_OUT("ALREADY_SHOUTING_OUT"),
  INVALID_BROADCASTER("INVALID_BROADCASTER"),
  INVALID_SOURCE_CHANNEL("INVALID_SOURCE_CHANNEL"),
  INVALID_TARGET_CHANNEL("INVALID_TARGET_CHANNEL"),
  CANNOT_SHOUTOUT_BROADCASTER("CANNOT_SHOUTOUT_BROADCASTER"),
  CANNOT_SHOUTOUT_CHANNEL("CANNOT_SHOUTOUT_CHANNEL"),
  OFFLINE_BROADCASTER("OFFLINE_BROADCASTER"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    /**
     * Lists the nine real codes in declaration order and leaves out UNKNOWN__, which is only the
     * client fallback.
     */
    val type: EnumType = EnumType("CreateShoutoutError", listOf("PERMISSION_DENIED",
        "MAX_SHOUTOUTS_REACHED", "ALREADY_SHOUTING_OUT", "INVALID_BROADCASTER",
        "INVALID_SOURCE_CHANNEL", "INVALID_TARGET_CHANNEL", "CANNOT_SHOUTOUT_BROADCASTER",
        "CANNOT_SHOUTOUT_CHANNEL", "OFFLINE_BROADCASTER"))

    /**
     * Does a linear search by rawValue. "OFFLINE_BROADCASTER" returns OFFLINE_BROADCASTER, while
     * an unlisted string or a lowercase variant returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
