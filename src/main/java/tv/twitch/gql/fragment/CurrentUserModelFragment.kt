/*
 * Holds the current user's user model fragment plus optional account health with an email
 * verification flag.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CurrentUserModelFragment(
  val __typename: String,
  val accountHealth: AccountHealth?,
  val userModelFragment: UserModelFragment
) : Executable.Data {
  data class AccountHealth(
    val isVerifiedEmail: Boolean
  )
}
