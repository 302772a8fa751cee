/*
 * Fetches the eligibility of one drop instance by its id through a GraphQL query for the Apollo
 * Kotlin runtime. The runtime sends the document under the id and name given here, writes
 * dropInstanceId as the $dropInstanceId variable via serializeVariables, and parses the reply with
 * adapter into the nested classes. Those classes follow the selection set field for field: Data
 * holds a nullable DropEligibility, which carries the status, the remaining claim seconds and the
 * ids of the drop and of its campaign.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DropEligibilityQuery_ResponseAdapter
import tv.twitch.gql.adapter.DropEligibilityQuery_VariablesAdapter
import tv.twitch.gql.selections.DropEligibilityQuerySelections
import tv.twitch.gql.type.DropInstanceEligibilityStatus

data class DropEligibilityQuery(
  val dropInstanceId: String
) : Query<DropEligibilityQuery.Data> {
  override fun id(): String = "f5d2fbd18203c4ed4d41ca9235120377a322a602722108c5b2ea25f80e065d5a"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "DropEligibilityQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes dropInstanceId under the variable name $dropInstanceId, which the document passes to
    // the dropInstanceID argument.
    DropEligibilityQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DropEligibilityQuery_ResponseAdapter.Data.obj()

  /**
   * The selection tree for the data root under the schema Query type, matching the nesting of the
   * Data classes below.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    .selections(DropEligibilityQuerySelections.__root)
    .build()

  data class Campaign(
    val id: String
  )

  data class Drop(
    val id: String
  )

  /**
   * The campaign is reached through dropType, not directly from the drop, and only its id is
   * selected.
   */
  data class DropType(
    val campaign: Campaign
  )

  /**
   * Every field here is non-null, so a reply missing any of them fails to parse rather than giving
   * a partial object.
   */
  data class DropEligibility(
    val dropInstanceID: String,
    val status: DropInstanceEligibilityStatus,
    val claimSecondsRemaining: Int,
    val drop: Drop,
    val dropType: DropType
  )

  /**
   * The single nullable point in the reply: dropEligibility is null when the server returns no
   * eligibility for the id.
   */
  data class Data(
    val dropEligibility: DropEligibility?
  ) : Query.Data

  companion object {
    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * query DropEligibilityQuery($dropInstanceId: ID!) {
     *   dropEligibility(dropInstanceID: $dropInstanceId) {
     *     dropInstanceID
     *     status
     *     claimSecondsRemaining
     *     drop {
     *       id
     *     }
     *     dropType {
     *       campaign {
     *         id
     *       }
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String = "query DropEligibilityQuery(\$dropInstanceId: ID!) { dropEligibility(dropInstanceID: \$dropInstanceId) { dropInstanceID status claimSecondsRemaining drop { id } dropType { campaign { id } } } }"
  }
}
