/*
 * Describes a GraphQL read of one user's unacknowledged subscription events for the Apollo Kotlin
 * runtime. The class holds the two variables and supplies the operation text, id and name. It
 * hands variable writing and response parsing to separate adapter objects. Apollo calls
 * serializeVariables to send currentUserId and platform, then reads the reply through adapter()
 * into Data. Data nests User, a list of UnacknowledgedSubscriptionEvent, and each event's Channel.
 * Every class overrides equals, hashCode and toString field by field, so two queries or two
 * results with the same values compare equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UnacknowledgedSubscriptionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.UnacknowledgedSubscriptionsQuery_VariablesAdapter
import tv.twitch.gql.selections.UnacknowledgedSubscriptionsQuerySelections
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState

/**
 * currentUserId is Optional because the document declares $currentUserId as a nullable ID that may
 * be left out entirely, while platform maps to the required String! variable.
 */
class UnacknowledgedSubscriptionsQuery(
  val currentUserId: Optional<String>,
  val platform: String
) : Query<UnacknowledgedSubscriptionsQuery.Data> {

  /**
   * Returns a fixed string that is not computed from OPERATION_DOCUMENT at run time, so editing
   * the document text leaves this id unchanged.
   */
  override fun id(): String = "68d10824af21d9a1fd85bbe9cbfdff10151e62b76b08c1b16a1ae0a9ce472f87"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UnacknowledgedSubscriptionsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    UnacknowledgedSubscriptionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      UnacknowledgedSubscriptionsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(UnacknowledgedSubscriptionsQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is UnacknowledgedSubscriptionsQuery) {
      return false
    }
    // Optional values use Apollo's own equality, so a query with an absent currentUserId never
    // equals one where the id is present.
    if (currentUserId != other.currentUserId) {
      return false
    }
    if (platform != other.platform) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Combines the field hashes as 31 * h(currentUserId) + h(platform); with hashes 2 and 5 the
    // result is 31 * 2 + 5 = 67.
    var result = currentUserId.hashCode()
    result = 31 * result + platform.hashCode()
    return result
  }

  override fun toString(): String {
    return "UnacknowledgedSubscriptionsQuery(currentUserId=$currentUserId, platform=$platform)"
  }

  class Data(
    val user: User?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      if (user != other.user) {
        return false
      }
      return true
    }

    /**
     * user is nullable, and Kotlin's hashCode on a null reference yields 0, so a Data without a
     * user hashes to 0.
     */
    override fun hashCode(): Int = user.hashCode()

    override fun toString(): String = "Data(user=$user)"
  }

  class User(
    val unacknowledgedSubscriptionEvents: List<UnacknowledgedSubscriptionEvent>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is User) {
        return false
      }
      // List equality compares element by element in order and relies on
      // UnacknowledgedSubscriptionEvent.equals; a null list equals only another null list.
      if (unacknowledgedSubscriptionEvents != other.unacknowledgedSubscriptionEvents) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = unacknowledgedSubscriptionEvents.hashCode()

    override fun toString(): String = "User(unacknowledgedSubscriptionEvents=$unacknowledgedSubscriptionEvents)"
  }

  class UnacknowledgedSubscriptionEvent(
    val channel: Channel?,
    val endDate: String?,
    val externalProductID: String,
    val status: UnacknowledgedSubscriptionEventState,
    val subscriptionID: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is UnacknowledgedSubscriptionEvent) {
        return false
      }
      if (channel != other.channel) {
        return false
      }
      if (endDate != other.endDate) {
        return false
      }
      if (externalProductID != other.externalProductID) {
        return false
      }
      if (status != other.status) {
        return false
      }
      if (subscriptionID != other.subscriptionID) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // channel and endDate may be null, and each then adds 0 before the next multiplication by
      // 31.
      var result = channel.hashCode()
      result = 31 * result + endDate.hashCode()
      result = 31 * result + externalProductID.hashCode()
      result = 31 * result + status.hashCode()
      result = 31 * result + subscriptionID.hashCode()
      return result
    }

    override fun toString(): String = "UnacknowledgedSubscriptionEvent(channel=$channel, endDate=$endDate, externalProductID=$externalProductID, status=$status, subscriptionID=$subscriptionID)"
  }

  class Channel(
    val id: String,
    val displayName: String,
    val login: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Channel) {
        return false
      }
      if (id != other.id) {
        return false
      }
      if (displayName != other.displayName) {
        return false
      }
      if (login != other.login) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + displayName.hashCode()
      result = 31 * result + login.hashCode()
      return result
    }

    override fun toString(): String = "Channel(id=$id, displayName=$displayName, login=$login)"
  }

  companion object {
    /**
     * A getter rather than a stored value, so the string is produced on each read. Each ${'$'}
     * writes a literal dollar sign so the GraphQL variable names are not taken as Kotlin string
     * templates.
     */
    val OPERATION_DOCUMENT: String
      get() = "query UnacknowledgedSubscriptionsQuery(${'$'}currentUserId: ID, ${'$'}platform: String!) { user(id: ${'$'}currentUserId) { unacknowledgedSubscriptionEvents(platform: ${'$'}platform) { channel { id displayName login } endDate externalProductID status subscriptionID } } }"
  }
}
