/*
 * Reads and writes the response of SetAutohostChannelsMutation down a chain of nullable objects:
 * Data, setAutohostChannels, user, autohostChannels and finally a list of nodes. Each level loops
 * on selectName, stores the one field it knows, then builds its model. Nodes are handled in two
 * passes: the node adapter reads only __typename, then rewinds the reader and hands the same JSON
 * object to AutohostChannelFragmentImpl_ResponseAdapter, so a node carries both its type name and
 * the fragment fields. The list adapter buffers every node so that this second pass can happen.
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
import tv.twitch.gql.SetAutohostChannelsMutation
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.fragment.AutohostChannelFragmentImpl_ResponseAdapter

object SetAutohostChannelsMutation_ResponseAdapter {
  object Data : Adapter<SetAutohostChannelsMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("setAutohostChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAutohostChannelsMutation.Data {
      var _setAutohostChannels: SetAutohostChannelsMutation.SetAutohostChannels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null at any level, such as setAutohostChannels being null, stops the chain there and
          // the deeper adapters are not called.
          0 -> _setAutohostChannels = SetAutohostChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetAutohostChannelsMutation.Data(
        setAutohostChannels = _setAutohostChannels
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAutohostChannelsMutation.Data) {
      writer.name("setAutohostChannels")
      SetAutohostChannels.obj().nullable().toJson(writer, customScalarAdapters, value.setAutohostChannels)
    }
  }

  object SetAutohostChannels : Adapter<SetAutohostChannelsMutation.SetAutohostChannels> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAutohostChannelsMutation.SetAutohostChannels {
      var _user: SetAutohostChannelsMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetAutohostChannelsMutation.SetAutohostChannels(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAutohostChannelsMutation.SetAutohostChannels) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<SetAutohostChannelsMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("autohostChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAutohostChannelsMutation.User {
      var _autohostChannels: SetAutohostChannelsMutation.AutohostChannels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _autohostChannels = AutohostChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetAutohostChannelsMutation.User(
        autohostChannels = _autohostChannels
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAutohostChannelsMutation.User) {
      writer.name("autohostChannels")
      AutohostChannels.obj().nullable().toJson(writer, customScalarAdapters, value.autohostChannels)
    }
  }

  object AutohostChannels : Adapter<SetAutohostChannelsMutation.AutohostChannels> {
    private val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAutohostChannelsMutation.AutohostChannels {
      var _nodes: List<SetAutohostChannelsMutation.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node object, and the rewind in Node.fromJson relies on that
          // buffering. The list itself may be null, but its elements are not wrapped in
          // nullable(), so each entry must be an object.
          0 -> _nodes = Node.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetAutohostChannelsMutation.AutohostChannels(
        nodes = _nodes
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAutohostChannelsMutation.AutohostChannels) {
      writer.name("nodes")
      // Writing uses the same obj(true).list().nullable() chain as reading, so a null list becomes
      // a JSON null and each node is written as an object.
      Node.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<SetAutohostChannelsMutation.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAutohostChannelsMutation.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is captured in this pass; the fragment's own fields are read after the
          // rewind below.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind moves the reader back to the start of the buffered node, so the fragment adapter
      // sees every key again, including __typename if it asks for it.
      reader.rewind()
      val _autohostChannelFragment = AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.fromJson(reader, customScalarAdapters)

      // A node without __typename makes the !! throw NullPointerException, but only after the
      // fragment has already been read.
      return SetAutohostChannelsMutation.Node(
        __typename = ___typename!!,
        autohostChannelFragment = _autohostChannelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAutohostChannelsMutation.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Both writes go into the same node object that obj(true) opens and closes around this
      // method, so the fragment's fields sit next to __typename rather than in a nested object.
      AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.toJson(writer, customScalarAdapters, value.autohostChannelFragment)
    }
  }
}
