/*
 * Maps the ActivationState strings onto enum constants, with UNKNOWN__ returned for any string
 * that matches no constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ActivationState(
  val rawValue: String,
) {
  ACTIVE("ACTIVE"),
  INACTIVE("INACTIVE"),
  REJECTED_PERMISSIONS("REJECTED_PERMISSIONS"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ActivationState", listOf(
      "ACTIVE",
      "INACTIVE",
      "REJECTED_PERMISSIONS")
      )

    /**
     * For example, "INACTIVE" yields INACTIVE, while "inactive" or an empty string yields
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ActivationState =
      values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
