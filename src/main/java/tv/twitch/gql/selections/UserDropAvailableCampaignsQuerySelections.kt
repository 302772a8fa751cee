/*
 * Selects currentUser, which takes no arguments, with its id and its drop campaigns, each campaign
 * shaped by the shared DropCampaignModelFragmentSelections. __dropCampaigns must be declared
 * before __currentUser, and that before __root, because object properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.DropCampaignModelFragmentSelections
import tv.twitch.gql.type.DropCampaign
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object UserDropAvailableCampaignsQuerySelections {
  /**
   * __typename lets the parser confirm that each entry is a DropCampaign before it applies the
   * fragment's fields.
   */
  private val __dropCampaigns = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "DropCampaign",
      possibleTypes = listOf("DropCampaign")
    ).selections(DropCampaignModelFragmentSelections.__root).build()
  )

  /**
   * dropCampaigns is a nullable list of non-null campaigns: the list itself may be null, but no
   * entry in it may be.
   */
  private val __currentUser = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dropCampaigns",
      type = DropCampaign.type.notNull().list()
    ).selections(__dropCampaigns).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
