/*
 * Immutable result for an emote set: an id, an optional list of emotes each wrapping an
 * EmoteFragment with optional modifiers, and an optional owner whose EmoteOwnerFragment may be
 * absent.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.UpdateUserErrorCode

data class EmoteSetFragment(
  val id: String,
  val emotes: List<Emote>?,
  val owner: Owner?
) : Executable.Data {
  data class Emote(
    val __typename: String,
    val emoteFragment: EmoteFragment,
    val modifiers: List<Modifier>?
  )

  data class Modifier(
    val code: UpdateUserErrorCode
  )

  data class Owner(
    val __typename: String,
    val emoteOwnerFragment: EmoteOwnerFragment?
  )
}
