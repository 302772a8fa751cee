/*
 * Defines a GraphQL query on Apollo's Query interface that takes no variables and fetches the
 * current user's id and drops inventory: reward drops earned from game events, plus drop campaigns
 * in progress with their time-based drops. The Apollo runtime sends the text from document() or
 * the identifier from id(). It then reads the JSON reply through adapter() into the nested Data,
 * CurrentUser and Inventory classes, guided by the field selections from rootField().
 * Fragment-typed fields in the nested classes hold the data selected by the fragments written out
 * in the document.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UserInventoryQuery_ResponseAdapter
import tv.twitch.gql.selections.UserInventoryQuerySelections

/**
 * Provides drops inventory data for the signed in user
 */
class UserInventoryQuery : Query<UserInventoryQuery.Data> {
  /**
   * With no variables, every instance describes the same request, so any two instances of this
   * exact class are equal, while an instance of a subclass never is.
   */
  override fun equals(other: Any?): Boolean =
    other != null && other::class == this::class

  /**
   * Hashes only the class, so instances that are equal also hash alike, as equals requires.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Adapters.obj wraps the Data response adapter so the reply's data object is read into Data.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(UserInventoryQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(UserInventoryQuerySelections.__root).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation doesn't have variables
  }

  data class Data(
    val currentUser: CurrentUser?,
  ) : Query.Data

  data class CurrentUser(
    val id: String,
    val inventory: Inventory?,
  )

  /**
   * Both lists are nullable, so an inventory can have no drops and no campaigns at all.
   */
  data class Inventory(
    val gameEventDrops: List<GameEventDrop>?,
    val dropCampaignsInProgress: List<DropCampaignsInProgress>?,
  )

  /**
   * The document selects __typename next to the fragment spread, so each element holds the type
   * name and the fragment's fields side by side.
   */
  data class GameEventDrop(
    val __typename: String,
    val inventoryUserDropReward: tv.twitch.gql.fragment.InventoryUserDropReward,
  )

  /**
   * The campaign's own fields come from DropCampaignModelFragment, while timeBasedDrops is
   * selected directly and may be null.
   */
  data class DropCampaignsInProgress(
    val __typename: String,
    val timeBasedDrops: List<TimeBasedDrop>?,
    val dropCampaignModelFragment: tv.twitch.gql.fragment.DropCampaignModelFragment,
  )

  /**
   * Two fragments on the same drop object are kept together: one for the drop's definition and one
   * for the signed-in user's progress, read through self.
   */
  data class TimeBasedDrop(
    val __typename: String,
    val timeBasedDropModelFragment: tv.twitch.gql.fragment.TimeBasedDropModelFragment,
    val timeBasedDropSelfEdgeFragment: tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "6a5c1af5c68b7db7f4e51b7c247b32441967040ff0e723585387741f96bd8d1f"

    /**
     * A getter rather than a constant, returning the query followed by every fragment it uses. The
     * fragment text must match the selections and adapters the reply is parsed with.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query UserInventoryQuery { currentUser { id inventory { gameEventDrops { __typename ...inventoryUserDropReward } dropCampaignsInProgress { __typename ...DropCampaignModelFragment timeBasedDrops { __typename ...TimeBasedDropModelFragment ...TimeBasedDropSelfEdgeFragment } } } } }  fragment inventoryUserDropReward on UserDropReward { isConnected lastAwardedAt totalCount benefit { id name game { id name } imageAssetURL accountLinkURL } }  fragment DropCampaignModelFragment on DropCampaign { id name game { id name boxArtURL(width: 285, height: 380) } owner { name } imageURL accountLinkURL detailsURL startAt endAt status self { isAccountConnected } }  fragment DropBenefitEdgeFragment on DropBenefitEdge { benefit { id game { name } imageAssetURL name entitlementLimit } entitlementLimit }  fragment TimeBasedDropModelFragment on TimeBasedDrop { id name requiredMinutesWatched startAt endAt preconditionDrops { id } benefitEdges { __typename ...DropBenefitEdgeFragment } }  fragment TimeBasedDropSelfEdgeFragment on TimeBasedDrop { self { currentMinutesWatched hasPreconditionsMet isClaimed dropInstanceID } }"

    const val OPERATION_NAME: String = "UserInventoryQuery"
  }
}
