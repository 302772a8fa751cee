/*
 * Result codes for an emote prefix submission, as an enum whose rawValue strings equal the GraphQL
 * names; the client-side UNKNOWN__ is distinct from the server's own ERR_UNKNOWN.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SubmitEmotePrefixResponseCode(val rawValue: String) {
  ERR_INVALID_USER("ERR_INVALID_USER"),
  ERR_INVALID_PREFIX_LENGTH("ERR_INVALID_PREFIX_LENGTH"),
  ERR_INVALID_PREFIX_REGEX("ERR_INVALID_PREFIX_REGEX"),
  ERR_INVALID_PREFIX_STATE("ERR_INVALID_PREFIX_STATE"),
  ERR_PREFIX_NOT_UNIQUE("ERR_PREFIX_NOT_UNIQUE"),
  ERR_PREFIX_UPDATE_TOO_SOON("ERR_PREFIX_UPDATE_TOO_SOON"),
  ERR_NOT_IN_GOOD_STANDING("ERR_NOT_IN_GOOD_STANDING"),
  ERR_UNKNOWN("ERR_UNKNOWN"),
  ERR_AFFILIATE_PREFIX_UPDATE_TOO_SOON("ERR_AFFILIATE_PREFIX_UPDATE_TOO_SOON"),
  /**
   * The argument wraps across lines only for length; rawValue still equals the constant name
   * exactly.
   */
  ERR_SUBMITTED_PREFIX_DOES_NOT_MATCH_AUTO_GENERATED_PREFIX(
      "ERR_SUBMITTED_PREFIX_DOES_NOT_MATCH_AUTO_GENERATED_PREFIX"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Schema descriptor listing the ten server-side names; UNKNOWN__ is left out because it is a
     * client fallback, not a schema value.
     */
    val type: EnumType = EnumType("SubmitEmotePrefixResponseCode", listOf(
        "ERR_INVALID_USER", 
        "ERR_INVALID_PREFIX_LENGTH", 
        "ERR_INVALID_PREFIX_REGEX", 
        "ERR_INVALID_PREFIX_STATE", 
        "ERR_PREFIX_NOT_UNIQUE", 
        "ERR_PREFIX_UPDATE_TOO_SOON", 
        "ERR_NOT_IN_GOOD_STANDING", 
        "ERR_UNKNOWN", 
        "ERR_AFFILIATE_PREFIX_UPDATE_TOO_SOON", 
        "ERR_SUBMITTED_PREFIX_DOES_NOT_MATCH_AUTO_GENERATED_PREFIX")
      )
      }
}
