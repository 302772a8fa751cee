/*
 * Defines an Apollo GraphQL query that takes one ID, looks up the user with that ID, and walks
 * user → channel → self → lastUnbanRequest to return its id, status and resolver message. The
 * query object holds the variable, and serializeVariables hands it to the variables adapter.
 * adapter() turns the JSON reply into the nested Data classes, and rootField() pairs the root
 * Query type with the generated selections. The data classes mirror the selection set level by
 * level, so a null link leaves everything below it absent.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.LastApprovedUnbanRequestQuery_ResponseAdapter
import tv.twitch.gql.adapter.LastApprovedUnbanRequestQuery_VariablesAdapter
import tv.twitch.gql.selections.LastApprovedUnbanRequestQuerySelections
import tv.twitch.gql.type.UnbanRequestStatus

class LastApprovedUnbanRequestQuery(
  val channel: String
) : Query<LastApprovedUnbanRequestQuery.Data> {
  /**
   * Same fixed value for every instance, whatever channel holds.
   */
  override fun id(): String = "57c1c020f58bc0f5794f5ef17d7fc2608d50129f24fe3cc8b15b55a1ed1b4dfe"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Equals the operation name inside OPERATION_DOCUMENT, which has no Query suffix, unlike the
   * class.
   */
  override fun name(): String = "LastApprovedUnbanRequest"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    LastApprovedUnbanRequestQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = LastApprovedUnbanRequestQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  ).selections(LastApprovedUnbanRequestQuerySelections.__root).build()

  /**
   * Equality uses only channel, so two instances for the same channel compare equal and also share
   * a hash.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is LastApprovedUnbanRequestQuery && channel == other.channel
  }

  override fun hashCode(): Int {
    // Starting from 0 with one field, the result is simply channel.hashCode().
    var result = 0
    result = result * 31 + channel.hashCode()
    return result
  }

  override fun toString(): String = "LastApprovedUnbanRequestQuery(channel=$channel)"

  /**
   * Each level is nullable, so a missing user, channel or self stops the chain there, while a
   * present LastUnbanRequest always carries id and status.
   */
  data class Data(
    val user: User?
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
    val resolverMessage: String?
  )

  companion object {
    /**
     * Being a getter, the string is built on each access; \$channel is both the declared ID!
     * variable and the id passed to user.
     */
    val OPERATION_DOCUMENT: String
      get() = "query LastApprovedUnbanRequest(\$channel: ID!) { user(id: \$channel) { channel { self { lastUnbanRequest { id status resolverMessage } } } } }"
  }
}
