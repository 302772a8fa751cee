/*
 * Immutable holder for a guest star user's id, login, display name and optional profile image.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class GuestStarUserDetailsFragment(
  val id: String,
  val login: String,
  val displayName: String,
  val profileImageURL: String?,
) : Executable.Data
