/*
 * Immutable holder for a guest star user's identity, with an optional colour and profile image.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class GuestStarUserFragment(
  val id: String,
  val login: String,
  val displayName: String,
  val primaryColorHex: String?,
  val profileImageURL: String?,
) : Executable.Data
