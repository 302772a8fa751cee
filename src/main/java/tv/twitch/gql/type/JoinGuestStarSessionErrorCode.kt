/*
 * Maps the five JoinGuestStarSessionErrorCode schema strings to constants, with UNKNOWN__ for any
 * string not in that set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class JoinGuestStarSessionErrorCode(
  val rawValue: String,
) {
  INVALID_SESSION_ID("INVALID_SESSION_ID"),
  INVALID_NONCE("INVALID_NONCE"),
  SESSION_NOT_FOUND("SESSION_NOT_FOUND"),
  UNAUTHORIZED("UNAUTHORIZED"),
  INTERNAL_ERROR("INTERNAL_ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists only the five schema codes; UNKNOWN__ is left out.
     */
    val type: EnumType = EnumType(
      name = "JoinGuestStarSessionErrorCode",
      values = listOf("INVALID_SESSION_ID", "INVALID_NONCE", "SESSION_NOT_FOUND", "UNAUTHORIZED",
          "INTERNAL_ERROR")
    )

    /**
     * Linear search over values(), so "UNAUTHORIZED" gives UNAUTHORIZED and an unlisted "EXPIRED"
     * gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): JoinGuestStarSessionErrorCode = values().find { it.rawValue ==
        rawValue
    } ?: UNKNOWN__
  }
}
