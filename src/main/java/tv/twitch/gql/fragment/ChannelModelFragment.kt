/*
 * Holds a __typename, an optional stream with an optional game, and the fields of
 * ChannelModelWithoutStreamModelFragment nested whole.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChannelModelFragment(
  val __typename: String,
  val stream: Stream?,
  val channelModelWithoutStreamModelFragment: ChannelModelWithoutStreamModelFragment
) : Executable.Data {
  data class Stream(
    val id: String,
    val game: Game?
  )

  data class Game(
    val id: String,
    val name: String
  )
}
