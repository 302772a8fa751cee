/*
 * Defines a GraphQL query that loads one user's channel model by id: the fields of
 * ChannelModelFragment plus the fragment it spreads. The Apollo runtime writes the id variable
 * through serializeVariables and sends the operation id or document. It decodes the reply through
 * the adapter from adapter() into Data and User, and rootField gives the compiled selection tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChannelModelFromIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelModelFromIdQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.selections.ChannelModelFromIdQuerySelections

data class ChannelModelFromIdQuery(
  val id: String,
) : Query<ChannelModelFromIdQuery.Data> {
  override fun id(): String = "220160e0d5c3bae4523ff7d86ef0f27021edd9190ce3506a3a6feaaa5142a9e8"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name inside OPERATION_DOCUMENT, which lacks the class name's Query
   * suffix.
   */
  override fun name(): String = "ChannelModelFromId"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    ChannelModelFromIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChannelModelFromIdQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(ChannelModelFromIdQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val __typename: String,
    val channelModelFragment: ChannelModelFragment,
  )

  companion object {
    /**
     * Both fragment definitions follow the operation because GraphQL needs every spread fragment
     * in the same document, including the one nested inside ChannelModelFragment.
     */
    val OPERATION_DOCUMENT: String = "query ChannelModelFromId(\$id: ID!) { user(id: \$id) { __typename ...ChannelModelFragment } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }"
  }
}
