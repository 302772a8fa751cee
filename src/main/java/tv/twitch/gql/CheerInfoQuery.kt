/*
 * Describes a GraphQL query that fetches a user's cheer groups, each carrying
 * CheermoteGroupFragment data about cheermotes, their tiers and campaigns. The optional channelId
 * is written by CheerInfoQuery_VariablesAdapter, and the response adapter builds Data → User →
 * Cheer → CheerGroup. Each group keeps its __typename and parses the fragment's fields out of the
 * same JSON object.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CheerInfoQuery_ResponseAdapter
import tv.twitch.gql.adapter.CheerInfoQuery_VariablesAdapter
import tv.twitch.gql.fragment.CheermoteGroupFragment
import tv.twitch.gql.selections.CheerInfoQuerySelections

data class CheerInfoQuery(
  val channelId: Optional<String?> = Optional.Absent,
) : Query<CheerInfoQuery.Data> {
  override fun id(): String = "3e7faf952177e568d19344c3a702ff6fcbf3c9820e9c03a30ef4e9bd521261c2"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CheerInfoQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CheerInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CheerInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
      ).selections(
        selections = CheerInfoQuerySelections.__root
      ).build()

  companion object {
    // Both fragment definitions follow the query in one string because the server needs every
    // spread fragment defined in the same document, including the nested CheermoteFragment.
    val OPERATION_DOCUMENT: String =
        "query CheerInfoQuery(\$channelId: ID) { user(id: \$channelId) { cheer { cheerGroups { __typename ...CheermoteGroupFragment } } } }  fragment CheermoteFragment on Cheermote { id prefix type tiers { bits canShowInBitsCard } campaign { id bitsTotal bitsUsed minimumBitsAmount brandImageURL brandName userLimit thresholds { matchedPercent minimumBits } self { bitsUsed canBeSponsored } } }  fragment CheermoteGroupFragment on CheermoteGroup { nodes { __typename ...CheermoteFragment } templateURL }"
  }

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val cheer: Cheer?,
  )

  data class Cheer(
    val cheerGroups: List<CheerGroup>,
  )

  /**
   * The server-reported type name is kept beside the fragment, which is filled from the same JSON
   * object rather than a nested one.
   */
  data class CheerGroup(
    val __typename: String,
    val cheermoteGroupFragment: CheermoteGroupFragment,
  )
}
