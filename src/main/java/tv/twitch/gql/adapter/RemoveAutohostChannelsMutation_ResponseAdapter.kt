/*
 * Reads and writes the RemoveAutohostChannelsMutation response down a chain of nested object
 * adapters: Data, RemoveAutohostChannels, User and AutohostChannels each hold one nullable child,
 * ending in a nullable list of nullable Node entries. Node is the only level that reads the same
 * JSON object twice. It first scans for __typename, then rewinds the reader and hands the whole
 * object to the AutohostChannelFragment adapter. That rewind relies on the list using
 * Node.obj(true), which buffers each node object so it can be read again. When writing, Node
 * writes __typename and then lets the fragment adapter add its own fields to the same object.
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
import tv.twitch.gql.RemoveAutohostChannelsMutation
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.fragment.AutohostChannelFragmentImpl_ResponseAdapter

object RemoveAutohostChannelsMutation_ResponseAdapter {
  object Data : Adapter<RemoveAutohostChannelsMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("removeAutohostChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveAutohostChannelsMutation.Data {
      var _removeAutohostChannels: RemoveAutohostChannelsMutation.RemoveAutohostChannels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null at this level or any outer level ends decoding of the nested chain and leaves
          // that property null.
          0 -> _removeAutohostChannels = RemoveAutohostChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveAutohostChannelsMutation.Data(
        removeAutohostChannels = _removeAutohostChannels
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveAutohostChannelsMutation.Data) {
      writer.name("removeAutohostChannels")
      RemoveAutohostChannels.obj().nullable().toJson(writer, customScalarAdapters, value.removeAutohostChannels)
    }
  }

  object RemoveAutohostChannels : Adapter<RemoveAutohostChannelsMutation.RemoveAutohostChannels> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveAutohostChannelsMutation.RemoveAutohostChannels {
      var _user: RemoveAutohostChannelsMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveAutohostChannelsMutation.RemoveAutohostChannels(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveAutohostChannelsMutation.RemoveAutohostChannels) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<RemoveAutohostChannelsMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("autohostChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveAutohostChannelsMutation.User {
      var _autohostChannels: RemoveAutohostChannelsMutation.AutohostChannels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _autohostChannels = AutohostChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveAutohostChannelsMutation.User(
        autohostChannels = _autohostChannels
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveAutohostChannelsMutation.User) {
      writer.name("autohostChannels")
      AutohostChannels.obj().nullable().toJson(writer, customScalarAdapters, value.autohostChannels)
    }
  }

  object AutohostChannels : Adapter<RemoveAutohostChannelsMutation.AutohostChannels> {
    private val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveAutohostChannelsMutation.AutohostChannels {
      var _nodes: List<RemoveAutohostChannelsMutation.Node?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node before it is parsed, so Node.fromJson can call
          // reader.rewind(). From the inside out, the chain reads an object, a possibly null
          // element, a list of those elements, and a possibly null list.
          0 -> _nodes = Node.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveAutohostChannelsMutation.AutohostChannels(
        nodes = _nodes
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveAutohostChannelsMutation.AutohostChannels) {
      writer.name("nodes")
      // Writing uses the same chain as reading, so a null list and null elements are written as
      // JSON null.
      Node.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<RemoveAutohostChannelsMutation.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveAutohostChannelsMutation.Node {
      var ___typename: String? = null

      // This pass picks out only __typename, and the node's other keys are left for the fragment
      // adapter after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of this node object, so the fragment adapter reads its fields from
      // the same JSON the loop just scanned.
      reader.rewind()
      val _autohostChannelFragment = AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.fromJson(reader, customScalarAdapters)

      return RemoveAutohostChannelsMutation.Node(
        __typename = ___typename!!,
        autohostChannelFragment = _autohostChannelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveAutohostChannelsMutation.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No writer.name call comes before this, because the fragment adapter writes its fields
      // directly into the node object that already holds __typename.
      AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.toJson(writer, customScalarAdapters, value.autohostChannelFragment)
    }
  }
}
