/*
 * Parses and re-serializes the nested response of OnsiteNotificationsForUserQuery, with one
 * adapter per level. Data holds a user, User holds notifications, Notifications holds a list of
 * edges, and each Edge carries a cursor and a node. Each level passes its child object to the next
 * adapter through obj(), which enters and leaves that JSON object around the child's field loop.
 * Node is read from a buffered copy so its keys can be scanned twice: once for __typename and once
 * by the notification fragment adapter. toJson walks the same chain in the same key order.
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
import tv.twitch.gql.OnsiteNotificationsForUserQuery
import tv.twitch.gql.fragment.OnsiteNotificationFragment
import tv.twitch.gql.fragment.OnsiteNotificationFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object OnsiteNotificationsForUserQuery_ResponseAdapter {
  object Data : Adapter<OnsiteNotificationsForUserQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsForUserQuery.Data {
      var _user: OnsiteNotificationsForUserQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // User may be null. nullable() maps a JSON null to a null user, and Data then carries no
          // notifications at all instead of failing.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OnsiteNotificationsForUserQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsForUserQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<OnsiteNotificationsForUserQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("notifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsForUserQuery.User {
      var _notifications: OnsiteNotificationsForUserQuery.Notifications? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _notifications = Notifications.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OnsiteNotificationsForUserQuery.User(
        notifications = _notifications
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsForUserQuery.User) {
      writer.name("notifications")
      Notifications.obj().nullable().toJson(writer, customScalarAdapters, value.notifications)
    }
  }

  object Notifications : Adapter<OnsiteNotificationsForUserQuery.Notifications> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsForUserQuery.Notifications {
      var _edges: List<OnsiteNotificationsForUserQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads either null for the whole array or an array whose entries may each be null. For
          // example, [ {…}, null ] yields a two-item list whose second item is null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OnsiteNotificationsForUserQuery.Notifications(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsForUserQuery.Notifications) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<OnsiteNotificationsForUserQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsForUserQuery.Edge {
      var _cursor: String? = null
      var _node: OnsiteNotificationsForUserQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is a custom scalar. Its adapter is looked up in customScalarAdapters by
          // Cursor.type, so whatever mapping is registered there controls how it is read and
          // written.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node object in memory. Node.fromJson needs this because it
          // rewinds the reader to scan the same keys a second time.
          1 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each edge requires a node, while its cursor may be null. A missing node makes !! throw.
      return OnsiteNotificationsForUserQuery.Edge(
        cursor = _cursor,
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsForUserQuery.Edge) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<OnsiteNotificationsForUserQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnsiteNotificationsForUserQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns to the first key of the buffered node. This lets the fragment adapter see
      // every key, including the ones the loop above skipped.
      reader.rewind()
      val _onsiteNotificationFragment = OnsiteNotificationFragmentImpl_ResponseAdapter.OnsiteNotificationFragment.fromJson(reader, customScalarAdapters)

      return OnsiteNotificationsForUserQuery.Node(
        __typename = ___typename!!,
        onsiteNotificationFragment = _onsiteNotificationFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnsiteNotificationsForUserQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its own fields into the same JSON object after __typename, so
      // no extra nesting is added.
      OnsiteNotificationFragmentImpl_ResponseAdapter.OnsiteNotificationFragment.toJson(writer, customScalarAdapters, value.onsiteNotificationFragment)
    }
  }
}
