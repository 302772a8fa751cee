/*
 * Defines a query for the summary of a user's onsite notifications, that is the last seen time and
 * the unseen count, narrowed by an optional list of capabilities. serializeVariables hands the
 * instance to the variables adapter to write user and capabilities, and adapter() parses the reply
 * into Data, User, Notifications and Summary. equals, hashCode and toString depend on just these
 * two arguments.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.OnsiteNotificationsSummaryQuery_ResponseAdapter
import tv.twitch.gql.adapter.OnsiteNotificationsSummaryQuery_VariablesAdapter
import tv.twitch.gql.selections.OnsiteNotificationsSummaryQuerySelections
import tv.twitch.gql.type.OnsiteNotificationsCapability

/**
 * Both arguments default to Optional.Absent, and that default compares unequal to
 * Optional.Present(null) in equals.
 */
class OnsiteNotificationsSummaryQuery(
  val user: Optional<String?> = Optional.Absent,
  val capabilities: Optional<List<OnsiteNotificationsCapability>?> = Optional.Absent,
) : Query<OnsiteNotificationsSummaryQuery.Data> {
  override fun id(): String = "6264dd7a9d7aa5cf2275c15af9838b2474b7bbf5deebabf0ec3b02743ea8c884"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "OnsiteNotificationsSummaryQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    OnsiteNotificationsSummaryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      Adapters.obj<Data>(OnsiteNotificationsSummaryQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(OnsiteNotificationsSummaryQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnsiteNotificationsSummaryQuery) return false

    if (user != other.user) return false
    if (capabilities != other.capabilities) return false

    return true
  }

  /**
   * Combines the two argument hashes; for example, a user hash of 5 and a capabilities hash of 7
   * give 5 * 31 + 7 = 162.
   */
  override fun hashCode(): Int {
    var _hash = 0
    _hash += user.hashCode()
    _hash *= 31
    _hash += capabilities.hashCode()
    return _hash
  }

  override fun toString(): String =
      "OnsiteNotificationsSummaryQuery(user=$user, capabilities=$capabilities)"

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val notifications: Notifications?,
  )

  data class Notifications(
    val summary: Summary?,
  )

  /**
   * lastSeenAt is kept as a nullable String, while unseenCount is always present when a Summary is
   * returned.
   */
  data class Summary(
    val lastSeenAt: String?,
    val unseenCount: Int,
  )

  companion object {
    /**
     * ${'$'} writes a literal dollar sign for each variable, and both variables feed the nested
     * user and notifications fields.
     */
    val OPERATION_DOCUMENT: String =
        "query OnsiteNotificationsSummaryQuery(${'$'}user: ID, ${'$'}capabilities: [OnsiteNotificationsCapability!]) { user(id: ${'$'}user) { notifications(capabilities: ${'$'}capabilities) { summary { lastSeenAt unseenCount } } } }"
  }
}
