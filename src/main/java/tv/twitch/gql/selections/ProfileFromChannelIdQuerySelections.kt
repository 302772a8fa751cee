/*
 * Builds a profile query that fetches the user for channelId twice. The first fetch reads the
 * channel model, the profile metadata under a channel alias, and a primary color. The second,
 * under the alias activeStreamResponse, reads active stream and ad property fragments and is
 * included only when the includeActiveStream variable is true. Shared fragment selection sets
 * supply most of the fields, each applied after __typename confirms the type. Lists are declared
 * inner-first.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ActiveStreamResponseModelFragmentSelections
import tv.twitch.gql.fragment.selections.AdPropertiesFragmentSelections
import tv.twitch.gql.fragment.selections.ChannelModelFragmentSelections
import tv.twitch.gql.fragment.selections.ChannelProfileMetadataFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ProfileFromChannelIdQuerySelections {
  private val __channelMetadata: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    )
    .selections(ChannelProfileMetadataFragmentSelections.__root)
    .build()
  )

  /**
   * The channel field is aliased to channelMetadata, so the response key, and the name the parser
   * reads it under, is channelMetadata, not channel.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(ChannelModelFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .alias("channelMetadata")
    .selections(__channelMetadata)
    .build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * Both fragments carry the User condition and are merged into the same aliased user object.
   */
  private val __activeStreamResponse: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(ActiveStreamResponseModelFragmentSelections.__root)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(AdPropertiesFragmentSelections.__root)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__user)
    .build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .alias("activeStreamResponse")
    .condition(listOf(CompiledCondition("includeActiveStream", false)))
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__activeStreamResponse)
    .build()
  )
}
