/*
 * Maps blur reason strings to enum constants, with UNKNOWN__ as the fallback for unrecognized
 * values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class BlurReasonType(
  val rawValue: String,
) {
  BLUR_REASON_TYPE_SEXUAL_THEMES("BLUR_REASON_TYPE_SEXUAL_THEMES"),
  BLUR_NOT_REQUIRED("BLUR_NOT_REQUIRED"),
  /**
   * Returned by safeValueOf for raw values this client does not know.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists only the two known names and leaves out UNKNOWN__.
     */
    val type = EnumType("BlurReasonType", listOf("BLUR_REASON_TYPE_SEXUAL_THEMES",
        "BLUR_NOT_REQUIRED"))

    /**
     * Matching is exact, so "BLUR_NOT_REQUIRED" returns BLUR_NOT_REQUIRED and any other spelling
     * returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BlurReasonType = BlurReasonType.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
