/*
 * Describes a GraphQL query with no variables for the current guest-star drop-in, returning the
 * requesting user's id, the host's id and the request status. Apollo sends `OPERATION_DOCUMENT` or
 * `id()`, then parses the reply through `adapter()` into the nested `Data` classes. `rootField()`
 * ties that reply to the `Query` root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.ActiveDropInQuery_ResponseAdapter
import tv.twitch.gql.selections.ActiveDropInQuerySelections
import tv.twitch.gql.type.GuestStarDropInRequestStatus

class ActiveDropInQuery : Query<ActiveDropInQuery.Data> {
  override fun id(): String = "3ecbd0ae55120819558a990136dc3b5aadd81914c6a31b4d122f58076476fb4d"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ActiveDropInQuery"

  /**
   * The class has no fields, so equality depends only on the runtime class, and any two instances
   * are equal.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode() = this::class.hashCode()

  override fun adapter(): Adapter<Data> = Adapters.obj(ActiveDropInQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      tv.twitch.gql.type.Query.type).selections(ActiveDropInQuerySelections.__root).build()

  /**
   * No variables exist, so nothing is written to `writer`.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = Unit.also{}

  data class Data(
    val guestStarActiveDropIn: GuestStarActiveDropIn?,
  ) : Query.Data

  /**
   * Every field is nullable, so callers must check each one before use.
   */
  data class GuestStarActiveDropIn(
    val user: User?,
    val host: Host?,
    val requestStatus: GuestStarDropInRequestStatus?,
  )

  data class User(
    val id: String,
  )

  data class Host(
    val id: String,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query ActiveDropInQuery { guestStarActiveDropIn { user { id } host { id } requestStatus } }"
  }
}
