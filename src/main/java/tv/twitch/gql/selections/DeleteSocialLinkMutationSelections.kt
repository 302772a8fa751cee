/*
 * Describes a deleteSocialMedia mutation that reads back the affected channel through the shared
 * social media fragment. The channel list adds __typename beside the fragment so that the Channel
 * type condition can be matched.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.SocialMediasFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.DeleteSocialMediaPayload
import tv.twitch.gql.type.GraphQLString

object DeleteSocialLinkMutationSelections {
  /**
   * __typename is needed for the fragment spread: the fragment's fields apply only when the
   * returned typename is Channel, its sole possible type.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    ).selections(SocialMediasFragmentSelections.__root).build()
  )

  /**
   * channel is nullable, so the fragment fields may be absent entirely.
   */
  private val __deleteSocialMedia: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * input comes whole from the variable named input.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteSocialMedia",
      type = DeleteSocialMediaPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deleteSocialMedia).build()
  )
}
