/*
 * Holds a channel's guest star session: an optional channel and session call, a call id, an
 * optional host, a required guest list, and user-details fragments that the host and guest users
 * may carry.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class GuestStarSessionDetailsFragment(
  val channel: Channel?
) : Executable.Data {
  data class Channel(
    val guestStarSessionCall: GuestStarSessionCall?
  )

  data class GuestStarSessionCall(
    val id: String,
    val host: Host?,
    val guests: List<Guest>
  )

  data class Host(
    val __typename: String,
    val guestStarUserDetailsFragment: GuestStarUserDetailsFragment?
  )

  data class Guest(
    val user: User?
  )

  data class User(
    val __typename: String,
    val guestStarUserDetailsFragment: GuestStarUserDetailsFragment?
  )
}
