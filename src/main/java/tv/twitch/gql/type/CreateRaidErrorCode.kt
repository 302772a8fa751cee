/*
 * Decodes raid-creation error strings into CreateRaidErrorCode constants, where UNKNOWN__ absorbs
 * any value the server sends that no constant matches.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateRaidErrorCode(
  val rawValue: String
) {
  ALREADY_RAIDING("ALREADY_RAIDING"),
  CANNOT_RAID_YOURSELF("CANNOT_RAID_YOURSELF"),
  CANNOT_RAID_THIS_CHANNEL("CANNOT_RAID_THIS_CHANNEL"),
  INVALID_CHANNEL("INVALID_CHANNEL"),
  TOO_MANY_VIEWERS_TO_RAID("TOO_MANY_VIEWERS_TO_RAID"),
  TARGET_OUT_OF_NETWORK("TARGET_OUT_OF_NETWORK"),
  TARGET_DISABLED_RAIDS("TARGET_DISABLED_RAIDS"),
  TARGET_SETTINGS_DO_NOT_ALLOW("TARGET_SETTINGS_DO_NOT_ALLOW"),
  UNKNOWN("UNKNOWN"),
  /**
   * For versions of the client which didn't know about this value when it was published.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema list holds the nine server values and leaves out UNKNOWN__.
     */
    val type: EnumType = EnumType(
      "CreateRaidErrorCode",
      listOf(
        "ALREADY_RAIDING",
        "CANNOT_RAID_YOURSELF",
        "CANNOT_RAID_THIS_CHANNEL",
        "INVALID_CHANNEL",
        "TOO_MANY_VIEWERS_TO_RAID",
        "TARGET_OUT_OF_NETWORK",
        "TARGET_DISABLED_RAIDS",
        "TARGET_SETTINGS_DO_NOT_ALLOW",
        "UNKNOWN"
      )
    )

    /**
     * Returns the constant whose rawValue equals the input exactly, e.g. "ALREADY_RAIDING" gives
     * ALREADY_RAIDING, while anything unmatched, including differently cased text, gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CreateRaidErrorCode {
      for (e in values()) {
        if (e.rawValue == rawValue) {
          return e
        }
      }
      return UNKNOWN__
    }
  }
}
