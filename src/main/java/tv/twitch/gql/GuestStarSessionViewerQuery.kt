/*
 * Defines a GraphQL query that takes one channel id and fetches that channel's guest-star session
 * call, with the user details of each guest. The Query methods give Apollo the operation's name,
 * text and id. Variable writing goes to the generated variables adapter, and response parsing goes
 * to the generated response adapter. The nested data classes mirror the response shape from Data
 * through Channel, GuestStarSessionCall and Guest down to User. Nullability follows the document:
 * channel and the session call may be null, while the guests list and each guest's user are
 * non-null.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GuestStarSessionViewerQuery_ResponseAdapter
import tv.twitch.gql.adapter.GuestStarSessionViewerQuery_VariablesAdapter
import tv.twitch.gql.fragment.GuestStarUserFragment
import tv.twitch.gql.selections.GuestStarSessionViewerQuerySelections

data class GuestStarSessionViewerQuery(
  val channelID: String,
) : Query<GuestStarSessionViewerQuery.Data> {
  override fun id(): String = "4332e51201bfe482370d65f0f29df231e610a9f6951810880151e2b944eabe07"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "GuestStarSessionViewerQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The adapter writes channelID as the $channelID variable, which the document declares as ID!,
    // matching the non-null String property.
    GuestStarSessionViewerQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parsing starts at the generated Data adapter, and obj() wraps it so the adapter reads a JSON
   * object.
   */
  override fun adapter(): Adapter<Data> = GuestStarSessionViewerQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
    CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    )
    .selections(GuestStarSessionViewerQuerySelections.__root)
    .build()

  data class Data(
    val channel: Channel?,
  ) : Query.Data

  data class Channel(
    val guestStarSessionCall: GuestStarSessionCall?,
  )

  data class GuestStarSessionCall(
    val id: String,
    val guests: List<Guest>,
  )

  data class Guest(
    val user: User,
  )

  /**
   * __typename is selected next to the fragment spread, and the fragment's fields are parsed into
   * the nested GuestStarUserFragment rather than flattened here.
   */
  data class User(
    val __typename: String,
    val guestStarUserFragment: GuestStarUserFragment,
  )

  companion object {
    /**
     * A getter builds the string on each access, and ${"$"} inserts a literal dollar sign because
     * a bare $ would start a Kotlin string template even in a raw string.
     */
    val OPERATION_DOCUMENT: String
      get() = """query GuestStarSessionViewerQuery(${"$"}channelID: ID!) { channel(id: ${"$"}channelID) { guestStarSessionCall { id guests { user { __typename ...GuestStarUserFragment } } } } }  fragment GuestStarUserFragment on User { id login displayName primaryColorHex profileImageURL(width: 70) }"""
  }
}
