/*
 * Defines an Apollo GraphQL query that, in one request, reads the signed-in user's Bits balance
 * and their bits badge progress in one channel. channelId is the only variable. currentUser and
 * user(id) are separate root fields, so either one can come back null on its own. The response
 * adapter maps the reply into the nested Data classes below.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BitsBalanceInChannelQuery_ResponseAdapter
import tv.twitch.gql.adapter.BitsBalanceInChannelQuery_VariablesAdapter
import tv.twitch.gql.selections.BitsBalanceInChannelQuerySelections

/**
 * channelId is sent as the ID! variable passed to user(id:).
 */
data class BitsBalanceInChannelQuery(
  val channelId: String,
) : Query<BitsBalanceInChannelQuery.Data> {
  override fun id(): String = "44013bdc4d156097f7597e3864cfdcb9108534ed6f862925ab169de81830a670"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "BitsBalanceInChannelQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BitsBalanceInChannelQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = BitsBalanceInChannelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.Companion.type
    ).
    selections(BitsBalanceInChannelQuerySelections.__root).
    build()
  }

  /**
   * Both fields are nullable, so a missing signed-in user still allows the channel side to parse,
   * and the reverse also holds.
   */
  data class Data(
    val currentUser: CurrentUser?,
    val user: User?,
  ) : Query.Data

  data class CurrentUser(
    val bitsBalance: Int?,
  )

  data class User(
    val self: Self?,
  )

  data class Self(
    val bitsBadge: BitsBadge?,
  )

  /**
   * progress and totalBits are always present once a badge exists, while current, next and
   * nextBits may be null.
   */
  data class BitsBadge(
    val current: Current?,
    val next: Next?,
    val nextBits: Int?,
    val progress: Double,
    val totalBits: Int,
  )

  data class Current(
    val imageURL: String,
  )

  data class Next(
    val imageURL: String,
  )

  companion object {
    /**
     * Both badge images are requested at QUADRUPLE size, so current and next image URLs share one
     * resolution.
     */
    val OPERATION_DOCUMENT: String = "query BitsBalanceInChannelQuery(${'$'}channelId: ID!) { currentUser { bitsBalance } user(id: ${'$'}channelId) { self { bitsBadge { current { imageURL(size: QUADRUPLE) } next { imageURL(size: QUADRUPLE) } nextBits progress totalBits } } } }"
  }
}
