/*
 * Builds the compiled selections for the drop campaigns visible on a channel, chosen by the
 * `channelId` variable. Data nests as channel → viewerDropCampaigns → eventBasedDrops. Each
 * campaign carries an id, a name and an imageURL, and every drop's fields come from
 * EventBasedDropModelFragmentSelections. Kotlin initializes the object's properties top to bottom,
 * so the innermost list is written first.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.EventBasedDropModelFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.DropCampaign
import tv.twitch.gql.type.EventBasedDrop
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

object ChannelAvailableDropsQuerySelections {
  /**
   * __typename goes with the EventBasedDrop fragment so each drop's runtime type can be matched
   * against possibleTypes.
   */
  private val __eventBasedDrops: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EventBasedDrop",
      possibleTypes = listOf("EventBasedDrop")
    ).selections(EventBasedDropModelFragmentSelections.__root).build()
  )

  /**
   * id, name and imageURL are non-null. eventBasedDrops is notNull().list(): the list itself may
   * be null, but any element in it may not.
   */
  private val __viewerDropCampaigns: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "eventBasedDrops",
      type = EventBasedDrop.type.notNull().list()
    ).selections(__eventBasedDrops).build()
  )

  /**
   * viewerDropCampaigns uses the same wrapping as eventBasedDrops, a nullable list of non-null
   * DropCampaign objects. The channel id is selected alongside it.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "viewerDropCampaigns",
      type = DropCampaign.type.notNull().list()
    ).selections(__viewerDropCampaigns).build()
  )

  /**
   * The root argument is named id, but its value comes from the variable channelId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channel).build()
  )
}
