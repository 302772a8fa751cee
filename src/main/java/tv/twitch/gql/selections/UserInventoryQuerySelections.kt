/*
 * Describes a query on the current user's inventory: the user's id plus two lists, reward entries
 * and drop campaigns in progress, with each campaign carrying its time-based drops. Every element
 * object selects __typename together with one or more shared fragments, so the runtime can match
 * it against each fragment's type condition and merge the fragments' fields. The lists are
 * declared from the deepest level up because the object's properties initialize in order and each
 * parent passes its child list to selections().
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.DropCampaignModelFragmentSelections
import tv.twitch.gql.fragment.selections.InventoryUserDropRewardSelections
import tv.twitch.gql.fragment.selections.TimeBasedDropModelFragmentSelections
import tv.twitch.gql.fragment.selections.TimeBasedDropSelfEdgeFragmentSelections
import tv.twitch.gql.type.DropCampaign
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Inventory
import tv.twitch.gql.type.TimeBasedDrop
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserDropReward

object UserInventoryQuerySelections {
  /**
   * Each reward entry takes its fields from InventoryUserDropRewardSelections.__root under the
   * UserDropReward type condition.
   */
  private val __gameEventDrops: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "UserDropReward",
      possibleTypes = listOf("UserDropReward")
    )
    .selections(InventoryUserDropRewardSelections.__root)
    .build()
  )

  /**
   * Two fragments share the TimeBasedDrop condition, so each drop object gets both the model
   * fields and the self-edge fields.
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
   * Each campaign is read through the DropCampaign fragment and also selects timeBasedDrops
   * directly. The type TimeBasedDrop.type.notNull().list() is a nullable list whose entries are
   * never null.
   */
  private val __dropCampaignsInProgress: List<CompiledSelection> = listOf(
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
   * Both lists have the form [X!]: the list itself may be null, but a present list holds no null
   * entries. For example, gameEventDrops may be null or [a, b], but never [a, null].
   */
  private val __inventory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "gameEventDrops",
      type = UserDropReward.type.notNull().list()
    )
    .selections(__gameEventDrops)
    .build(),
    CompiledField.Builder(
      name = "dropCampaignsInProgress",
      type = DropCampaign.type.notNull().list()
    )
    .selections(__dropCampaignsInProgress)
    .build()
  )

  /**
   * inventory is nullable, so a user may come back with only an id.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "inventory",
      type = Inventory.type
    )
    .selections(__inventory)
    .build()
  )

  /**
   * currentUser takes no arguments and is nullable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
