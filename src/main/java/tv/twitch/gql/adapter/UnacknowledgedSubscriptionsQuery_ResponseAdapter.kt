/*
 * Parses and re-serializes the response of a query for a user's unacknowledged subscription
 * events. The optional user holds an optional list of events. Each event carries an optional
 * channel and end date, plus a required external product id, status and subscription id. Each
 * fromJson accepts keys in any order, keeps the last value for a repeated key, and checks required
 * fields with !! only when it builds the model. toJson writes every key back in a fixed order,
 * including optional keys whose value is null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnacknowledgedSubscriptionsQuery
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState
import tv.twitch.gql.type.adapter.UnacknowledgedSubscriptionEventState_ResponseAdapter

object UnacknowledgedSubscriptionsQuery_ResponseAdapter {
  object Data : Adapter<UnacknowledgedSubscriptionsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnacknowledgedSubscriptionsQuery.Data {
      var _user: UnacknowledgedSubscriptionsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // user may be absent or null; both leave Data.user null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnacknowledgedSubscriptionsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnacknowledgedSubscriptionsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UnacknowledgedSubscriptionsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("unacknowledgedSubscriptionEvents")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnacknowledgedSubscriptionsQuery.User {
      var _unacknowledgedSubscriptionEvents: List<UnacknowledgedSubscriptionsQuery.UnacknowledgedSubscriptionEvent>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The event list itself may be null, but its elements have no nullable() wrapper, so
          // each element must be an event object.
          0 -> _unacknowledgedSubscriptionEvents = UnacknowledgedSubscriptionEvent.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnacknowledgedSubscriptionsQuery.User(
        unacknowledgedSubscriptionEvents = _unacknowledgedSubscriptionEvents
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnacknowledgedSubscriptionsQuery.User) {
      writer.name("unacknowledgedSubscriptionEvents")
      UnacknowledgedSubscriptionEvent.obj().list().nullable().toJson(writer, customScalarAdapters, value.unacknowledgedSubscriptionEvents)
    }
  }

  object UnacknowledgedSubscriptionEvent : Adapter<UnacknowledgedSubscriptionsQuery.UnacknowledgedSubscriptionEvent> {
    /**
     * Positions in this list are the case numbers in fromJson: 0 channel, 1 endDate, 2
     * externalProductID, 3 status, 4 subscriptionID.
     */
    private val RESPONSE_NAMES: List<String> = listOf("channel", "endDate", "externalProductID", "status", "subscriptionID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnacknowledgedSubscriptionsQuery.UnacknowledgedSubscriptionEvent {
      var _channel: UnacknowledgedSubscriptionsQuery.Channel? = null
      var _endDate: String? = null
      var _externalProductID: String? = null
      var _status: UnacknowledgedSubscriptionEventState? = null
      var _subscriptionID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // channel is optional: an absent key or a JSON null gives null here.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          // endDate goes through the adapter registered for the Time scalar and is stored as a
          // String, or null.
          1 -> _endDate = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          2 -> _externalProductID = StringAdapter.fromJson(reader, customScalarAdapters)
          // status uses the enum adapter directly, with no nullable wrapper.
          3 -> _status = UnacknowledgedSubscriptionEventState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _subscriptionID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing externalProductID, status or subscriptionID key makes its !! throw; channel and
      // endDate simply stay null.
      return UnacknowledgedSubscriptionsQuery.UnacknowledgedSubscriptionEvent(
        channel = _channel,
        endDate = _endDate,
        externalProductID = _externalProductID!!,
        status = _status!!,
        subscriptionID = _subscriptionID!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnacknowledgedSubscriptionsQuery.UnacknowledgedSubscriptionEvent) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("endDate")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.endDate)
      writer.name("externalProductID")
      StringAdapter.toJson(writer, customScalarAdapters, value.externalProductID)
      writer.name("status")
      UnacknowledgedSubscriptionEventState_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("subscriptionID")
      StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionID)
    }
  }

  /**
   * Channel is only read when the event's channel is non-null, and then all three of its strings
   * are required.
   */
  object Channel : Adapter<UnacknowledgedSubscriptionsQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnacknowledgedSubscriptionsQuery.Channel {
      var _id: String? = null
      var _displayName: String? = null
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each !! here throws if its key never appeared in the channel object.
      return UnacknowledgedSubscriptionsQuery.Channel(
        id = _id!!,
        displayName = _displayName!!,
        login = _login!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnacknowledgedSubscriptionsQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
