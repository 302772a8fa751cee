/*
 * Maps slot-settings error-code strings onto enum constants, listing four schema values in the
 * EnumType and keeping UNKNOWN__ out of it as the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetGuestStarSlotSettingsErrorCode(
  val rawValue: String,
) {
  INVALID_SESSION_ID("INVALID_SESSION_ID"),
  UNAUTHORIZED("UNAUTHORIZED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  INVALID_SLOT_ID("INVALID_SLOT_ID"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "SetGuestStarSlotSettingsErrorCode",
      values = listOf(
        "INVALID_SESSION_ID",
        "UNAUTHORIZED",
        "UNKNOWN_ERROR",
        "INVALID_SLOT_ID",
      )
    )

    /**
     * Exact string match over all constants, so "UNKNOWN__" itself also resolves to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SetGuestStarSlotSettingsErrorCode = SetGuestStarSlotSettingsErrorCode.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
