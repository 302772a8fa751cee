/*
 * Describes the selection tree that fetches a channel's emote sets. It selects the user picked by
 * the channelID variable, then both its channel's localEmoteSets and the emoteGroups of each of
 * its subscriptionProducts. Both paths end in the same EmoteSetFragment selections behind an
 * EmoteSet type condition. Each is paired with __typename so the fragment can be matched against
 * possibleTypes.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.EmoteSetFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.EmoteSet
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.User

object EmoteSetsForChannelQuerySelections {
  /**
   * Identical in content to __emoteGroups. The two lists are kept separate, one for each path
   * through the tree.
   */
  private val __localEmoteSets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmoteSet",
      possibleTypes = listOf("EmoteSet")
    ).selections(EmoteSetFragmentSelections.__root).build()
  )

  /**
   * localEmoteSets is EmoteSet.type.list(), a nullable list whose entries may also be null.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "localEmoteSets",
      type = EmoteSet.type.list()
    ).selections(__localEmoteSets).build()
  )

  private val __emoteGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmoteSet",
      possibleTypes = listOf("EmoteSet")
    ).selections(EmoteSetFragmentSelections.__root).build()
  )

  private val __subscriptionProducts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emoteGroups",
      type = EmoteSet.type.list()
    ).selections(__emoteGroups).build()
  )

  /**
   * channel is nullable, and subscriptionProducts is a nullable list of nullable products, so
   * either branch may be absent from a response.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "subscriptionProducts",
      type = SubscriptionProduct.type.list()
    ).selections(__subscriptionProducts).build()
  )

  /**
   * The argument is named id but reads the variable channelID.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelID")
      ).build()
    )).selections(__user).build()
  )
}
