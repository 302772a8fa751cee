/*
 * Parses and rewrites the ChannelVipsQuery response as a chain of nested objects: Data holds an
 * optional user, User holds an optional vips connection, Vips holds a required edges array, each
 * Edge holds an optional node, and each Node holds a required login string. Each fromJson loops
 * over reader.selectName against its RESPONSE_NAMES, so keys may arrive in any order and keys not
 * in the list are skipped. Each toJson writes the same keys in a fixed order and hands nested
 * values to the next adapter in the chain.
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
import tv.twitch.gql.ChannelVipsQuery

object ChannelVipsQuery_ResponseAdapter {
  object Data : Adapter<ChannelVipsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    /**
     * user starts as null, so a response that omits the key yields Data(user = null) rather than
     * failing, just as an explicit JSON null does through nullable().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVipsQuery.Data {
      var _user: ChannelVipsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelVipsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVipsQuery.Data,
    ) {
      writer.name("user")
      // nullable() writes a JSON null when user is null instead of calling User's toJson with it.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelVipsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("vips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVipsQuery.User {
      var _vips: ChannelVipsQuery.Vips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _vips = Vips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelVipsQuery.User(
        vips = _vips
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVipsQuery.User,
    ) {
      writer.name("vips")
      Vips.obj().nullable().toJson(writer, customScalarAdapters, value.vips)
    }
  }

  object Vips : Adapter<ChannelVipsQuery.Vips> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVipsQuery.Vips {
      var _edges: List<ChannelVipsQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and passes each element through obj(). The elements are not
          // wrapped in nullable(), unlike node inside each Edge.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // edges is required in the model, so a vips object with no edges key throws
      // NullPointerException at the !! here. An empty array is accepted and gives an empty list.
      return ChannelVipsQuery.Vips(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVipsQuery.Vips,
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ChannelVipsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVipsQuery.Edge {
      var _node: ChannelVipsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node may be null for each edge. For example, edges
          // [{"node":null},{"node":{"login":"a"}}] gives two Edge objects, and the first has node
          // = null.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelVipsQuery.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVipsQuery.Edge,
    ) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ChannelVipsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVipsQuery.Node {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // login is required, so a node object without a login key throws at !!.
      return ChannelVipsQuery.Node(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelVipsQuery.Node,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
