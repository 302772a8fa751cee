/*
 * Asks whether a channel may be mentioned in a story. The channel is given by the channelId
 * variable, bound to the channelID argument. The result echoes the channel id together with a
 * non-null isAllowed flag and an optional error code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.StoryMentionPermissionEligibility
import tv.twitch.gql.type.StoryMentionPermissionEligibilityErrorCode

object CanMentionChannelInStoryQuerySelections {
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * errorCode is nullable while isAllowed is not, so a result can report that a mention is not
   * allowed without giving any code.
   */
  private val __canMentionChannelInStory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type.notNull()
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "isAllowed",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "errorCode",
      type = StoryMentionPermissionEligibilityErrorCode.type
    ).build()
  )

  /**
   * The variable is spelled channelId but the argument channelID. Renaming either side must keep
   * this binding intact.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "canMentionChannelInStory",
      type = StoryMentionPermissionEligibility.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__canMentionChannelInStory).build()
  )
}
