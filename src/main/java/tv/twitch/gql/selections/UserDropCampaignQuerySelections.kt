/*
 * Selects one drop campaign of currentUser, chosen by the operation variable id, together with its
 * drops split into time-based, event-based and manually triggered lists. Each drop list reuses a
 * shared fragment selection for its type, and the campaign also pulls in
 * DropCampaignModelFragmentSelections. The three drop lists must be declared before
 * __dropCampaign, and that before __currentUser, since a list referenced before its initializer
 * runs would still be null.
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
import tv.twitch.gql.fragment.selections.EventBasedDropModelFragmentSelections
import tv.twitch.gql.fragment.selections.ManualTriggerDropModelFragmentSelections
import tv.twitch.gql.fragment.selections.TimeBasedDropModelFragmentSelections
import tv.twitch.gql.type.DropCampaign
import tv.twitch.gql.type.EventBasedDrop
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ManualTriggerBasedDrop
import tv.twitch.gql.type.TimeBasedDrop
import tv.twitch.gql.type.User

object UserDropCampaignQuerySelections {
  /**
   * Each drop list pairs __typename with one inline fragment whose type condition and single
   * possible type are the same name.
   */
  private val __timeBasedDrops = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "TimeBasedDrop",
      possibleTypes = listOf("TimeBasedDrop")
    ).selections(TimeBasedDropModelFragmentSelections.__root).build()
  )

  private val __eventBasedDrops = listOf(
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
   * The type condition is ManualTriggerBasedDrop while the reused selections are named
   * ManualTriggerDropModelFragmentSelections; only the type condition decides when those fields
   * apply.
   */
  private val __manualTriggerBasedDrops = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ManualTriggerBasedDrop",
      possibleTypes = listOf("ManualTriggerBasedDrop")
    ).selections(ManualTriggerDropModelFragmentSelections.__root).build()
  )

  /**
   * The campaign fragment and the three list fields sit side by side in one selection set, so the
   * fragment's fields apply under the DropCampaign condition while the drop lists are requested on
   * the field directly. Each list is nullable but holds only non-null drops.
   */
  private val __dropCampaign = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "DropCampaign",
      possibleTypes = listOf("DropCampaign")
    ).selections(DropCampaignModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "timeBasedDrops",
      type = TimeBasedDrop.type.notNull().list()
    ).selections(__timeBasedDrops).build(),
    CompiledField.Builder(
      name = "eventBasedDrops",
      type = EventBasedDrop.type.notNull().list()
    ).selections(__eventBasedDrops).build(),
    CompiledField.Builder(
      name = "manualTriggerBasedDrops",
      type = ManualTriggerBasedDrop.type.notNull().list()
    ).selections(__manualTriggerBasedDrops).build()
  )

  /**
   * The id variable is the argument of dropCampaign, not of the user; the user's own id is only
   * selected, never supplied.
   */
  private val __currentUser = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dropCampaign",
      type = DropCampaign.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__dropCampaign).build()
  )

  /**
   * currentUser is nullable, so the whole result may be empty.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
