/*
 * Asks whether a channel's stream is flagged as branded content. The path runs from the user given
 * by the channelId variable to its stream, then to contentPolicyProperties.hasBrandedContent.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ContentPolicyProperties
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User

object BrandedContentStreamMetadataQuerySelections {
  /**
   * hasBrandedContent is nullable, so null is a third outcome besides true and false.
   */
  private val __contentPolicyProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasBrandedContent",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentPolicyProperties",
      type = ContentPolicyProperties.type
    ).selections(__contentPolicyProperties).build()
  )

  /**
   * The user's id is selected beside stream. stream is nullable, so a user with no stream still
   * returns the id together with a null stream.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
