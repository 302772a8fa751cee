/*
 * Asks whether clips of a channel may be shared in a story. The channel is given by the channelId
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
import tv.twitch.gql.type.StoryClipPermissionEligibility
import tv.twitch.gql.type.StoryClipPermissionEligibilityErrorCode

object CanShareChannelClipInStoryQuerySelections {
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * channel and isAllowed are non-null inside a result that is itself nullable. errorCode may be
   * null even when isAllowed is false.
   */
  private val __canShareChannelClipInStory: List<CompiledSelection> = listOf(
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
      type = StoryClipPermissionEligibilityErrorCode.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "canShareChannelClipInStory",
      type = StoryClipPermissionEligibility.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__canShareChannelClipInStory).build()
  )
}
