/*
 * Reads and writes the AutohostListQuery response. Data holds an optional currentUser, whose
 * optional autohostChannels holds an optional list of nodes. Each node reads only __typename
 * itself and hands the rest of the same JSON object to
 * AutohostChannelFragmentImpl_ResponseAdapter, which parses the node's fields. The list is built
 * with obj(true), which buffers each node so that its reader can be rewound for that second pass.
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
import tv.twitch.gql.AutohostListQuery
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.fragment.AutohostChannelFragmentImpl_ResponseAdapter

object AutohostListQuery_ResponseAdapter {
  object Data : Adapter<AutohostListQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostListQuery.Data {
      var _currentUser: AutohostListQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostListQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostListQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<AutohostListQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("autohostChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostListQuery.CurrentUser {
      var _autohostChannels: AutohostListQuery.AutohostChannels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _autohostChannels = AutohostChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostListQuery.CurrentUser(
        autohostChannels = _autohostChannels
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostListQuery.CurrentUser,
    ) {
      writer.name("autohostChannels")
      AutohostChannels.obj().nullable().toJson(writer, customScalarAdapters, value.autohostChannels)
    }
  }

  object AutohostChannels : Adapter<AutohostListQuery.AutohostChannels> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostListQuery.AutohostChannels {
      var _nodes: List<AutohostListQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each element before Node.fromJson runs, and Node relies on this to
          // call reader.rewind(). The list itself may be null, but its elements are not wrapped in
          // nullable(), so each element must be an object.
          0 -> _nodes = Node.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostListQuery.AutohostChannels(
        nodes = _nodes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostListQuery.AutohostChannels,
    ) {
      writer.name("nodes")
      Node.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<AutohostListQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostListQuery.Node {
      var ___typename: String? = null

      // Only __typename is matched in this pass; the node's other keys are read by the fragment
      // adapter after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() moves the reader back to the start of this node's buffered object, so the
      // fragment adapter sees every field, including those this loop passed over. Without it, the
      // fragment would start at the end of the object.
      reader.rewind()
      val _autohostChannelFragment = AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required. If it was missing, !! throws NullPointerException, after the
      // fragment has already been parsed.
      return AutohostListQuery.Node(
        __typename = ___typename!!,
        autohostChannelFragment = _autohostChannelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostListQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields straight into the node's object, without a key of its own,
      // so the output is one flat object with __typename first.
      AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.toJson(writer, customScalarAdapters, value.autohostChannelFragment)
    }
  }
}
