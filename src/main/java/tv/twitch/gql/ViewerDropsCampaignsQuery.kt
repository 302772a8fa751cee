/*
 * Defines a GraphQL query that takes a channel ID and fetches that user's channel drop campaigns,
 * each with its time-based drops and the viewer's progress on them. The Apollo runtime calls
 * serializeVariables to write channelID through the variables adapter, then sends the operation by
 * id() or by OPERATION_DOCUMENT. It parses the reply through adapter() into the nested Data, User,
 * Channel, ViewerDropCampaign and TimeBasedDrop classes. rootField describes the same selection
 * tree, rooted at the schema's Query type, for the runtime.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ViewerDropsCampaignsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ViewerDropsCampaignsQuery_VariablesAdapter
import tv.twitch.gql.fragment.DropCampaignModelFragment
import tv.twitch.gql.fragment.TimeBasedDropModelFragment
import tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment
import tv.twitch.gql.selections.ViewerDropsCampaignsQuerySelections

/**
 * channelID fills the non-null ID! variable, which the document passes as the id argument of user,
 * so it selects a user whose channel is read.
 */
data class ViewerDropsCampaignsQuery(val channelID: String) : Query<ViewerDropsCampaignsQuery.Data> {
  override fun id(): String = "45aaec7118dea96c1a7189407ce23e034ef4c6c46f80b998f80504dd3ead350f"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ViewerDropsCampaignsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ViewerDropsCampaignsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads and writes the whole data JSON object.
   */
  override fun adapter(): Adapter<Data> = ViewerDropsCampaignsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(ViewerDropsCampaignsQuerySelections.__root)
    .build()

  /**
   * Every level down to viewerDropCampaigns is nullable, so a missing user, channel or campaign
   * list surfaces as null at that level and callers must check each one.
   */
  data class Data(
    val user: User?
  ) : Query.Data

  data class User(
    val id: String,
    val channel: Channel?
  )

  data class Channel(
    val viewerDropCampaigns: List<ViewerDropCampaign>?
  )

  /**
   * The document requests __typename beside the fragment spread, and the spread's fields are
   * parsed into dropCampaignModelFragment instead of being flattened into this class.
   */
  data class ViewerDropCampaign(
    val __typename: String,
    val timeBasedDrops: List<TimeBasedDrop>?,
    val dropCampaignModelFragment: DropCampaignModelFragment
  )

  /**
   * Both fragments apply to the same TimeBasedDrop object: one carries the drop's own fields and
   * the other its self block (minutes watched, preconditions met, claimed, instance ID).
   */
  data class TimeBasedDrop(
    val __typename: String,
    val timeBasedDropModelFragment: TimeBasedDropModelFragment,
    val timeBasedDropSelfEdgeFragment: TimeBasedDropSelfEdgeFragment
  )

  companion object {
    /**
     * A getter rebuilds the string on each access, and each ${'$'} emits a literal dollar sign
     * that Kotlin would otherwise read as a template; the fragment definitions follow the query
     * body.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ViewerDropsCampaignsQuery(${'$'}channelID: ID!) { user(id: ${'$'}channelID) { id channel { viewerDropCampaigns { __typename ...DropCampaignModelFragment timeBasedDrops { __typename ...TimeBasedDropModelFragment ...TimeBasedDropSelfEdgeFragment } } } } }  fragment DropCampaignModelFragment on DropCampaign { id name game { id name boxArtURL(width: 285, height: 380) } owner { name } imageURL accountLinkURL detailsURL startAt endAt status self { isAccountConnected } }  fragment DropBenefitEdgeFragment on DropBenefitEdge { benefit { id game { name } imageAssetURL name entitlementLimit } entitlementLimit }  fragment TimeBasedDropModelFragment on TimeBasedDrop { id name requiredMinutesWatched startAt endAt preconditionDrops { id } benefitEdges { __typename ...DropBenefitEdgeFragment } }  fragment TimeBasedDropSelfEdgeFragment on TimeBasedDrop { self { currentMinutesWatched hasPreconditionsMet isClaimed dropInstanceID } }"
  }
}
