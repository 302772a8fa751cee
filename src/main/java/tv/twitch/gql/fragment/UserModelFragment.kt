/*
 * Immutable user profile value with required identity fields and optional colors, text and images.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class UserModelFragment(
  val id: String,
  val login: String,
  val displayName: String,
  val primaryColorHex: String?,
  val chatColor: String?,
  val description: String?,
  val profileImageURL: String?,
  val bannerImageURL: String?,
  val roles: Roles?,
  val createdAt: String,
  val hasTurbo: Boolean
) : Executable.Data {

  /**
   * isStaff is nullable even inside Roles, so staff status may be unknown.
   */
  data class Roles(
    val isStaff: Boolean?
  )
}
