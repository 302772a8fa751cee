/*
 * Defines an Apollo GraphQL query that takes a channel ID and a user ID and fetches two things in
 * one request. The first is the last unban request reached through the user whose id is channel,
 * with its creation time, resolver message and resolver id. The second is the chat room ban status
 * for that user in that channel. Variables go out through the variables adapter, and the reply
 * comes back through the response adapter as Data. The two top-level fields are independent, so
 * either can be null while the other is filled.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.LastUnbanRequestQuery_ResponseAdapter
import tv.twitch.gql.adapter.LastUnbanRequestQuery_VariablesAdapter
import tv.twitch.gql.selections.LastUnbanRequestQuerySelections
import tv.twitch.gql.type.UnbanRequestStatus

class LastUnbanRequestQuery(
  val channel: String,
  val user: String
) : Query<LastUnbanRequestQuery.Data> {
  override fun id(): String = "f7f9fc419a1f91ac01cd4b67462914f3622fde3c11f23a3b4fe888738cd6aaff"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name in OPERATION_DOCUMENT, which here keeps the Query suffix.
   */
  override fun name(): String = "LastUnbanRequestQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    LastUnbanRequestQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = LastUnbanRequestQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  ).selections(LastUnbanRequestQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Both IDs must match, so the same pair in swapped roles is a different query.
    return other is LastUnbanRequestQuery && channel == other.channel && user == other.user
  }

  /**
   * Fields are folded in order, channel then user. With hashes c and u the result is (0*31 + c)*31
   * + u = 31c + u, so swapping the two IDs usually changes the hash.
   */
  override fun hashCode(): Int {
    var result = 0
    result = result * 31 + channel.hashCode()
    result = result * 31 + user.hashCode()
    return result
  }

  override fun toString(): String = "LastUnbanRequestQuery(channel=$channel, user=$user)"

  /**
   * user is looked up by \$channel, while chatRoomBanStatus uses both variables; both createdAt
   * fields are plain strings, not parsed times.
   */
  data class Data(
    val user: User?,
    val chatRoomBanStatus: ChatRoomBanStatus?
  ) : Query.Data

  data class User(
    val channel: Channel?
  )

  data class Channel(
    val self: Self?
  )

  data class Self(
    val lastUnbanRequest: LastUnbanRequest?
  )

  data class LastUnbanRequest(
    val id: String,
    val status: UnbanRequestStatus,
    val createdAt: String,
    val resolverMessage: String?,
    val resolvedBy: ResolvedBy?
  )

  /**
   * Only the resolver's id is selected, and the whole object is null when resolvedBy is absent in
   * the reply.
   */
  data class ResolvedBy(
    val id: String
  )

  data class ChatRoomBanStatus(
    val createdAt: String
  )
  companion object {
    /**
     * \$channel appears twice, as the user id and as channelID, while \$user is used only for
     * chatRoomBanStatus.
     */
    val OPERATION_DOCUMENT: String
      get() = "query LastUnbanRequestQuery(\$channel: ID!, \$user: ID!) { user(id: \$channel) { channel { self { lastUnbanRequest { id status createdAt resolverMessage resolvedBy { id } } } } } chatRoomBanStatus(channelID: \$channel, userID: \$user) { createdAt } }"
  }
}
