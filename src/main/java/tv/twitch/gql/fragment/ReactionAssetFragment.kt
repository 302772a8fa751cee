/*
 * Holds a reaction asset's type name and, for the Emote type only, its emote fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ReactionAssetFragment(
    val __typename: String,
    val onEmote: OnEmote?
) : Executable.Data {
  data class OnEmote(
      val __typename: String,
      val emoteFragment: EmoteFragment
  )
}
