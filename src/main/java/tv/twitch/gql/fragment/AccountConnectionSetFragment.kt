/*
 * Holds one fragment result: a nullable flag for a connected Amazon account.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class AccountConnectionSetFragment(
  val hasConnectedAmazon: Boolean?
) : Executable.Data {
}
