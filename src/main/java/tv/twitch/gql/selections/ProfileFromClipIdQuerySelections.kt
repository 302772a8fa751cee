/*
 * Lists the fields that a profile lookup by clip slug requests. The clip is found through the
 * clipSlugId variable, and its broadcaster is read twice. The first read fills the channel model,
 * the metadata and the colour. The second read sits under the activeStreamResponse alias, brings
 * live-stream and ad data, and depends on the includeActiveStream variable. Nested lists are
 * declared before the lists that embed them, because the object initializes its properties in
 * order.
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
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ProfileFromClipIdQuerySelections {
  /**
   * Selections for the broadcaster's channel, which is read under the channelMetadata alias.
   * __typename drives the match of the Channel fragment.
   */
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

  private val __broadcaster: List<CompiledSelection> = listOf(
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
   * The two fragments on User both read from the one broadcaster object that sits under the
   * activeStreamResponse alias.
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

  /**
   * Both entries select broadcaster with no arguments. The second has a non-inverted condition, so
   * it is included only when includeActiveStream is true, and it comes back under
   * activeStreamResponse without changing the first entry's shape.
   */
  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    )
    .selections(__broadcaster)
    .build(),
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    )
    .alias("activeStreamResponse")
    .condition(listOf(CompiledCondition("includeActiveStream", false)))
    .selections(__activeStreamResponse)
    .build()
  )

  /**
   * clip has no notNull wrapper, so the response may carry null here, and then none of the nested
   * lists has data to read.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type
    )
    .arguments(listOf(CompiledArgument("slug", CompiledVariable("clipSlugId"))))
    .selections(__clip)
    .build()
  )
}
