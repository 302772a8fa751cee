/*
 * Defines a GraphQL query that loads one user's channel model by login name, selecting the same
 * ChannelModelFragment fields as the lookup by id. The Apollo runtime writes the login variable
 * through serializeVariables and sends the operation id or document. It decodes the reply through
 * the adapter from adapter() into Data and User, with rootField giving the compiled selection
 * tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChannelModelFromLoginQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelModelFromLoginQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.selections.ChannelModelFromLoginQuerySelections

data class ChannelModelFromLoginQuery(
  val login: String,
) : Query<ChannelModelFromLoginQuery.Data> {
  override fun id(): String = "034f2f310a7c67048d1d762843cf6a16d913cfb1ddd6e54c2937a13ed33cf9d6"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name inside OPERATION_DOCUMENT rather than the class name.
   */
  override fun name(): String = "ChannelModelFromLogin"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    ChannelModelFromLoginQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChannelModelFromLoginQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(ChannelModelFromLoginQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val __typename: String,
    val channelModelFragment: ChannelModelFragment,
  )

  companion object {
    /**
     * The fragment text is the same as in the lookup by id; only the variable and the user
     * argument differ, so a change to one fragment must keep both documents consistent.
     */
    val OPERATION_DOCUMENT: String = "query ChannelModelFromLogin(\$login: String!) { user(login: \$login) { __typename ...ChannelModelFragment } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }"
  }
}
