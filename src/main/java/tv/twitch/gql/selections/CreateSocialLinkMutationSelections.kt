/*
 * Specifies what the createSocialMedia mutation reads back: the updated channel, whose fields come
 * entirely from the shared social-medias fragment selections, and a nullable error. The root field
 * passes the operation's input variable as its single argument. The nested lists are declared
 * before the lists that use them.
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
import tv.twitch.gql.type.CreateSocialMediaError
import tv.twitch.gql.type.CreateSocialMediaPayload
import tv.twitch.gql.type.GraphQLString

object CreateSocialLinkMutationSelections {
  /**
   * The non-null __typename is selected alongside the Channel fragment so the response's type name
   * can be checked against the fragment's type condition before its fields are read.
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

  private val __createSocialMedia: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "error",
      type = CreateSocialMediaError.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createSocialMedia",
      type = CreateSocialMediaPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createSocialMedia).build()
  )
}
