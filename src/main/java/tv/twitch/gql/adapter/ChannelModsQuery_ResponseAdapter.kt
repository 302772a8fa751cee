/*
 * Decodes and re-encodes the response of ChannelModsQuery, a chain running from data through a
 * nullable user and its nullable mods connection to a list of edges. Each edge wraps a node with a
 * display name. Every fromJson scans its object with selectName, hands each nested object to the
 * next adapter in the chain, and builds the model once the loop ends. toJson writes the same keys
 * in RESPONSE_NAMES order. No adapter here rewinds, so plain obj() wrapping is enough throughout.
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
import tv.twitch.gql.ChannelModsQuery

object ChannelModsQuery_ResponseAdapter {
  object Data : Adapter<ChannelModsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelModsQuery.Data {
      var _user: ChannelModsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or an absent user yields null, so Data(user = null) is a valid result.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelModsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelModsQuery.Data,
    ) {
      writer.name("user")
      // nullable() writes a JSON null when value.user is null instead of calling User.toJson.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelModsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("mods")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelModsQuery.User {
      var _mods: ChannelModsQuery.Mods? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A user without mods decodes to User(mods = null) rather than failing.
          0 -> _mods = Mods.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelModsQuery.User(
        mods = _mods
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelModsQuery.User,
    ) {
      writer.name("mods")
      Mods.obj().nullable().toJson(writer, customScalarAdapters, value.mods)
    }
  }

  object Mods : Adapter<ChannelModsQuery.Mods> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelModsQuery.Mods {
      var _edges: List<ChannelModsQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only the edges list may be null; its elements are non-null objects. An empty array
          // gives an empty list.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelModsQuery.Mods(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelModsQuery.Mods,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ChannelModsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelModsQuery.Edge {
      var _node: ChannelModsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node has no nullable() wrapper, so unlike the other objects in this chain it is
          // expected to be present and non-null.
          0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing node key leaves _node null, and the !! throws a NullPointerException.
      return ChannelModsQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelModsQuery.Edge,
    ) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ChannelModsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelModsQuery.Node {
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // displayName is required; one node without it aborts the whole parse with a
      // NullPointerException.
      return ChannelModsQuery.Node(
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelModsQuery.Node,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
