/*
 * Parses and writes the response of OnsiteNotificationsSummaryQuery through a chain of adapters.
 * Data reads a nullable user, User reads nullable notifications, Notifications reads a nullable
 * summary, and Summary reads the two leaf values. Each parent passes the child object to the next
 * adapter via obj(), which opens and closes that JSON object around the child's field loop. A JSON
 * null at any level stops the chain there, so callers see a null user, notifications or summary
 * rather than an error. toJson mirrors the same nesting and key order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.OnsiteNotificationsSummaryQuery
import tv.twitch.gql.type.Time

object OnsiteNotificationsSummaryQuery_ResponseAdapter {
  object Data : Adapter<OnsiteNotificationsSummaryQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsSummaryQuery.Data {
      var _user: OnsiteNotificationsSummaryQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OnsiteNotificationsSummaryQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsSummaryQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<OnsiteNotificationsSummaryQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("notifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsSummaryQuery.User {
      var _notifications: OnsiteNotificationsSummaryQuery.Notifications? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _notifications = Notifications.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OnsiteNotificationsSummaryQuery.User(
        notifications = _notifications
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsSummaryQuery.User) {
      writer.name("notifications")
      Notifications.obj().nullable().toJson(writer, customScalarAdapters, value.notifications)
    }
  }

  object Notifications : Adapter<OnsiteNotificationsSummaryQuery.Notifications> {
    private val RESPONSE_NAMES: List<String> = listOf("summary")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsSummaryQuery.Notifications {
      var _summary: OnsiteNotificationsSummaryQuery.Summary? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null summary gives a Notifications whose summary is null, not a Summary filled
          // with default values.
          0 -> _summary = Summary.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OnsiteNotificationsSummaryQuery.Notifications(
        summary = _summary
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsSummaryQuery.Notifications) {
      writer.name("summary")
      Summary.obj().nullable().toJson(writer, customScalarAdapters, value.summary)
    }
  }

  object Summary : Adapter<OnsiteNotificationsSummaryQuery.Summary> {
    /**
     * The positions in this list are the numbers matched in fromJson. Adding or reordering a name
     * means changing the when branches too.
     */
    private val RESPONSE_NAMES: List<String> = listOf("lastSeenAt", "unseenCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsSummaryQuery.Summary {
      var _lastSeenAt: String? = null
      var _unseenCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // lastSeenAt is the Time custom scalar. It is read with whichever adapter
          // customScalarAdapters holds for Time.type, typed here as String, and may be null.
          0 -> _lastSeenAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          // unseenCount uses the non-null IntAdapter, so a JSON null here fails while parsing
          // instead of reaching the model.
          1 -> _unseenCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only unseenCount is required. If its key never appeared, !! throws, while a missing
      // lastSeenAt simply stays null.
      return OnsiteNotificationsSummaryQuery.Summary(
        lastSeenAt = _lastSeenAt,
        unseenCount = _unseenCount!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsSummaryQuery.Summary) {
      writer.name("lastSeenAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.lastSeenAt)
      writer.name("unseenCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.unseenCount)
    }
  }
}
