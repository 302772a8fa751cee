/*
 * Describes one GraphQL query that resolves two users by login in a single request: the channel,
 * for its id only, and the sender, for display name, id and login. Both lookups use the same user
 * field under different aliases, and Data carries one nullable property per alias. Variables go
 * out through the variables adapter, and the reply comes back through the response adapter.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DebugSubNoticeQuery_ResponseAdapter
import tv.twitch.gql.adapter.DebugSubNoticeQuery_VariablesAdapter
import tv.twitch.gql.selections.DebugSubNoticeQuerySelections

data class DebugSubNoticeQuery(
  val channelName: String,
  val senderUserLogin: String,
) : Query<DebugSubNoticeQuery.Data> {
  override fun id(): String {
    return "a0b6f666a6caa36b583aeed7be73fcfeb73c584188514b413029aaa4d18ac428"
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  override fun name(): String {
    return "DebugSubNoticeQuery"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DebugSubNoticeQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DebugSubNoticeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(DebugSubNoticeQuerySelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    return this === other || other is DebugSubNoticeQuery &&
      channelName == other.channelName && senderUserLogin == other.senderUserLogin
  }

  /**
   * Combines the two hashes with the factor 31, so their order matters: hashes 1 and 2 give 33,
   * while swapped they give 63. Overflow wraps silently in Int.
   */
  override fun hashCode(): Int = channelName.hashCode() * 31 + senderUserLogin.hashCode()

  data class Data(
    /**
     * Look up user's by their login name.
     */
    val channelUser: ChannelUser?,
    /**
     * Look up user's by their login name.
     */
    val senderUser: SenderUser?,
  ) : Query.Data

  data class ChannelUser(
    val id: String,
  )

  data class SenderUser(
    val displayName: String,
    val id: String,
    val login: String,
  )

  companion object {
    /**
     * The aliases channelUser and senderUser must match the Data property names, because the same
     * user field is requested twice in one selection.
     */
    val OPERATION_DOCUMENT: String =
      "query DebugSubNoticeQuery(${'$'}channelName: String!, ${'$'}senderUserLogin: String!) { channelUser: user(login: ${'$'}channelName) { id } senderUser: user(login: ${'$'}senderUserLogin) { displayName id login } }"
  }
}
