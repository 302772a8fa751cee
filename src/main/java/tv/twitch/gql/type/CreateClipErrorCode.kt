/*
 * Maps the CreateClipErrorCode wire strings to Kotlin constants, with UNKNOWN__ as a catch-all so
 * that unrecognized server values do not throw.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateClipErrorCode(
  val rawValue: String
) {
  CHANNEL_NOT_CLIPPABLE("CHANNEL_NOT_CLIPPABLE"),
  CATEGORY_NOT_CLIPPABLE("CATEGORY_NOT_CLIPPABLE"),
  VIDEO_SUBONLY("VIDEO_SUBONLY"),
  CHANNEL_BANNED("CHANNEL_BANNED"),
  USER_BANNED("USER_BANNED"),
  USER_TIMED_OUT("USER_TIMED_OUT"),
  CHANNEL_NOT_LIVE("CHANNEL_NOT_LIVE"),
  REQUEST_THROTTLED("REQUEST_THROTTLED"),
  USER_RESTRICTED("USER_RESTRICTED"),
  UNKNOWN("UNKNOWN"),
  /**
   * For versions of the client which didn't know about this value when it was published.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema descriptor lists every constant except UNKNOWN__, which the list leaves out.
     */
    val type: EnumType = EnumType(
      "CreateClipErrorCode",
      listOf(
        "CHANNEL_NOT_CLIPPABLE",
        "CATEGORY_NOT_CLIPPABLE",
        "VIDEO_SUBONLY",
        "CHANNEL_BANNED",
        "USER_BANNED",
        "USER_TIMED_OUT",
        "CHANNEL_NOT_LIVE",
        "REQUEST_THROTTLED",
        "USER_RESTRICTED",
        "UNKNOWN"
      )
    )

    /**
     * Linear scan comparing rawValue exactly and case-sensitively, e.g. "CHANNEL_NOT_LIVE" returns
     * CHANNEL_NOT_LIVE, while "channel_not_live" or any unlisted code returns UNKNOWN__ instead of
     * throwing like valueOf.
     */
    fun safeValueOf(rawValue: String): CreateClipErrorCode {
      for (e in values()) {
        if (e.rawValue == rawValue) {
          return e
        }
      }
      return UNKNOWN__
    }
  }
}
