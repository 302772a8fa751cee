/*
 * Defines a paged query for a user's onsite notifications, with five optional arguments that
 * become the GraphQL variables. serializeVariables passes the whole instance to the variables
 * adapter, and adapter() parses the reply down the chain Data, User, Notifications, Edge, Node.
 * Each Node holds an OnsiteNotificationFragment whose fields come from the fragment text appended
 * to OPERATION_DOCUMENT. equals, hashCode and toString all use the five arguments, so two queries
 * built with the same arguments are equal and hash alike.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.OnsiteNotificationsForUserQuery_ResponseAdapter
import tv.twitch.gql.adapter.OnsiteNotificationsForUserQuery_VariablesAdapter
import tv.twitch.gql.fragment.OnsiteNotificationFragment
import tv.twitch.gql.selections.OnsiteNotificationsForUserQuerySelections
import tv.twitch.gql.type.OnsiteNotificationsCapability

/**
 * Every argument defaults to Optional.Absent, which is a different value from
 * Optional.Present(null), so a query built with an explicit null is not equal to one built with
 * the default.
 */
class OnsiteNotificationsForUserQuery(
  val user: Optional<String?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val cursor: Optional<String?> = Optional.Absent,
  val language: Optional<String?> = Optional.Absent,
  val capabilities: Optional<List<OnsiteNotificationsCapability>?> = Optional.Absent,
) : Query<OnsiteNotificationsForUserQuery.Data> {
  override fun id(): String = "cd4e180fae00d401957784b85c201945ea3281690c7af0f9e0309f22b1b7cc2f"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "OnsiteNotificationsForUserQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    OnsiteNotificationsForUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      Adapters.obj<Data>(OnsiteNotificationsForUserQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(OnsiteNotificationsForUserQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnsiteNotificationsForUserQuery) return false

    if (user != other.user) return false
    if (limit != other.limit) return false
    if (cursor != other.cursor) return false
    if (language != other.language) return false
    if (capabilities != other.capabilities) return false

    return true
  }

  /**
   * Folds the five argument hashes with the usual multiply-by-31 scheme, and Int overflow simply
   * wraps; if every argument hashed to 1 the steps would give 1, 31, 32, 992, 993, 30783, 30784,
   * 954304 and finally 954305.
   */
  override fun hashCode(): Int {
    var _hash = 0
    _hash += user.hashCode()
    _hash *= 31
    _hash += limit.hashCode()
    _hash *= 31
    _hash += cursor.hashCode()
    _hash *= 31
    _hash += language.hashCode()
    _hash *= 31
    _hash += capabilities.hashCode()
    return _hash
  }

  override fun toString(): String =
      "OnsiteNotificationsForUserQuery(user=$user, limit=$limit, cursor=$cursor, language=$language, capabilities=$capabilities)"

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val notifications: Notifications?,
  )

  data class Notifications(
    val edges: List<Edge?>?,
  )

  /**
   * The edges list and its entries may both be null, but a present Edge always has a node, and its
   * cursor can be passed back as the cursor argument to continue after that edge.
   */
  data class Edge(
    val cursor: String?,
    val node: Node,
  )

  /**
   * __typename is read alongside the fragment so the concrete type of the node is available next
   * to its fragment fields.
   */
  data class Node(
    val __typename: String,
    val onsiteNotificationFragment: OnsiteNotificationFragment,
  )

  companion object {
    /**
     * Inside the string, ${'$'} produces a literal dollar sign for each GraphQL variable; limit is
     * sent as first and cursor as after, and the fragment definition follows the query so the
     * server can resolve the spread.
     */
    val OPERATION_DOCUMENT: String =
        "query OnsiteNotificationsForUserQuery(${'$'}user: ID, ${'$'}limit: Int, ${'$'}cursor: Cursor, ${'$'}language: String, ${'$'}capabilities: [OnsiteNotificationsCapability!]) { user(id: ${'$'}user) { notifications(first: ${'$'}limit, after: ${'$'}cursor, language: ${'$'}language, capabilities: ${'$'}capabilities) { edges { cursor node { __typename ...OnsiteNotificationFragment } } } } }  fragment OnsiteNotificationFragment on OnsiteNotification { actions { body type url } body category createdAt creators { profileImageURL(width: 70) id displayName } destinationType extra { __typename ... on Clip { slug } ... on Video { id offsetSeconds title } ... on VideoComment { id contentOffsetSeconds video { id } } ... on User { login } ... on Game { id } ... on OnsiteNotificationExternalLink { url } ... on OnsiteNotificationGuestStar { channelID channelName } ... on Story { id creator { id } } } id isRead thumbnailURL type updatedAt }"
  }
}
