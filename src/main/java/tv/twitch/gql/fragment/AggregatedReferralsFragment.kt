/*
 * Holds one referral entry as a required count and name.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class AggregatedReferralsFragment(
  val count: Int,
  val name: String
) : Executable.Data {
}
