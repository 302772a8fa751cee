package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class BitsProductType(
  val rawValue: String,
) {
  PURCHASED_PRODUCT("PURCHASED_PRODUCT"),
  /**
   * A real schema value, separate from the client-side UNKNOWN__ fallback.
   */
  UNKNOWN("UNKNOWN"),
  /**
   * Returned by safeValueOf for raw values this client does not know.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type = EnumType("BitsProductType", listOf("PURCHASED_PRODUCT", "UNKNOWN"))

    /**
     * Unmatched raw values map to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): BitsProductType = BitsProductType.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
