/*
 * Describes a GraphQL query that fetches the drop campaigns a viewer can see on one channel, with
 * their event-based drops and reward details. Apollo writes channelId through serializeVariables,
 * sends the id or the document, and parses the reply through adapter() into Data, Channel,
 * ViewerDropCampaign and EventBasedDrop. rootField gives Apollo the same selection tree for
 * reading and writing cached results.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChannelAvailableDropsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelAvailableDropsQuery_VariablesAdapter
import tv.twitch.gql.fragment.EventBasedDropModelFragment
import tv.twitch.gql.selections.ChannelAvailableDropsQuerySelections

public data class ChannelAvailableDropsQuery(
  public val channelId: String,
) : Query<ChannelAvailableDropsQuery.Data> {
  /**
   * Returns the same fixed string on every call, which Apollo can send instead of the document
   * text.
   */
  public override fun id(): String =
      "0fa4fbaeeee3398ce78b25a89ffab1d08a38c5f530229a31a8b140047460505b"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "ChannelAvailableDropsQuery"

  /**
   * channelId is the only variable, declared as a required ID in the document.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    ChannelAvailableDropsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = ChannelAvailableDropsQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(ChannelAvailableDropsQuerySelections.__root).build()

  /**
   * channel is nullable, so a query that finds no channel yields null rather than a parse failure.
   */
  public data class Data(
    public val channel: Channel?,
  ) : Query.Data

  /**
   * viewerDropCampaigns is a nullable list, so a null value and an empty list can reach callers as
   * different cases.
   */
  public data class Channel(
    public val id: String,
    public val viewerDropCampaigns: List<ViewerDropCampaign>?,
  )

  public data class ViewerDropCampaign(
    public val id: String,
    public val name: String,
    public val imageURL: String,
    public val eventBasedDrops: List<EventBasedDrop>?,
  )

  /**
   * __typename sits beside the fragment, which is parsed from the same JSON object.
   */
  public data class EventBasedDrop(
    public val __typename: String,
    public val eventBasedDropModelFragment: EventBasedDropModelFragment,
  )

  public companion object {
    /**
     * EventBasedDropModelFragment spreads DropBenefitEdgeFragment, so both definitions must stay;
     * entitlementLimit is asked for on the benefit and again on its edge.
     */
    public val OPERATION_DOCUMENT: String =
        "query ChannelAvailableDropsQuery(\$channelId: ID!) { channel(id: \$channelId) { id viewerDropCampaigns { id name imageURL eventBasedDrops { __typename ...EventBasedDropModelFragment } } } }  fragment DropBenefitEdgeFragment on DropBenefitEdge { benefit { id game { name } imageAssetURL name entitlementLimit } entitlementLimit }  fragment EventBasedDropModelFragment on EventBasedDrop { id name claimDurationSeconds startAt endAt missionName missionDescription benefitEdges { __typename ...DropBenefitEdgeFragment } }"
  }
}
