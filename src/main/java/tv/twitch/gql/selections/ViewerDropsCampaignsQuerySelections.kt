/*
 * Describes the field tree for the drop campaigns on a channel. __root looks up a user by
 * channelID, then its channel, then viewerDropCampaigns, and for each campaign its model fragment
 * plus its timeBasedDrops. Both the campaign and drop levels request __typename beside their
 * fragments so each fragment is applied only when the object's type matches its condition.
 * Fragment fields come from shared fragment selection objects, so editing a fragment changes this
 * query too.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.DropCampaignModelFragmentSelections
import tv.twitch.gql.fragment.selections.TimeBasedDropModelFragmentSelections
import tv.twitch.gql.fragment.selections.TimeBasedDropSelfEdgeFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.DropCampaign
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.TimeBasedDrop
import tv.twitch.gql.type.User

object ViewerDropsCampaignsQuerySelections {
  /**
   * Two fragments share the TimeBasedDrop condition; both apply to every drop, so each drop
   * carries the union of the model fields and the self-edge fields.
   */
  private val __timeBasedDrops: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeBasedDrop",
      possibleTypes = listOf("TimeBasedDrop")
    )
    .selections(TimeBasedDropModelFragmentSelections.__root)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeBasedDrop",
      possibleTypes = listOf("TimeBasedDrop")
    )
    .selections(TimeBasedDropSelfEdgeFragmentSelections.__root)
    .build()
  )

  /**
   * Campaign fields come from the fragment, while timeBasedDrops is selected directly so its own
   * nested fragments apply; that list may be null but its items may not.
   */
  private val __viewerDropCampaigns: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "DropCampaign",
      possibleTypes = listOf("DropCampaign")
    )
    .selections(DropCampaignModelFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "timeBasedDrops",
      type = TimeBasedDrop.type.notNull().list()
    )
    .selections(__timeBasedDrops)
    .build()
  )

  /**
   * viewerDropCampaigns is a nullable list of non-null campaigns, so an absent list and an empty
   * list are distinct results.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewerDropCampaigns",
      type = DropCampaign.type.notNull().list()
    )
    .selections(__viewerDropCampaigns)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build()
  )

  /**
   * channelID, with a capital ID, is the variable name and must match the operation's declared
   * variable exactly.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelID"))))
    .selections(__user)
    .build()
  )
}
