/*
 * Parses the addAutohostChannels mutation response into nested Data, AddAutohostChannels, User,
 * AutohostChannels and Node objects, and writes the same tree back out as JSON. Each nested
 * adapter reads only its own listed keys. Every level above Node is nullable, so a JSON null at
 * any of those levels ends the tree there. Node reads __typename, then rewinds and hands the same
 * object to the AutohostChannelFragment adapter, so each node is read in two passes. toJson writes
 * the keys in the same order that fromJson accepts them.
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
import tv.twitch.gql.AddAutohostChannelsMutation
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.fragment.AutohostChannelFragmentImpl_ResponseAdapter

object AddAutohostChannelsMutation_ResponseAdapter {
  /**
   * Root adapter and entry point for the response data; it hands the single nested object to the
   * adapters below.
   */
  object Data : Adapter<AddAutohostChannelsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("addAutohostChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddAutohostChannelsMutation.Data {
      var _addAutohostChannels: AddAutohostChannelsMutation.AddAutohostChannels? = null

      // selectName returns the position of the current key in RESPONSE_NAMES. Any other result
      // breaks the loop, so a key that never appears leaves its field null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the nested adapter open and close its own JSON object, and nullable()
          // turns a JSON null into a null field.
          0 -> _addAutohostChannels = AddAutohostChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddAutohostChannelsMutation.Data(
        addAutohostChannels = _addAutohostChannels
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddAutohostChannelsMutation.Data,
    ) {
      writer.name("addAutohostChannels")
      // A null addAutohostChannels is written as an explicit JSON null, so the key always appears
      // in the output.
      AddAutohostChannels.obj().nullable().toJson(writer, customScalarAdapters, value.addAutohostChannels)
    }
  }

  object AddAutohostChannels : Adapter<AddAutohostChannelsMutation.AddAutohostChannels> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddAutohostChannelsMutation.AddAutohostChannels {
      var _user: AddAutohostChannelsMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddAutohostChannelsMutation.AddAutohostChannels(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddAutohostChannelsMutation.AddAutohostChannels,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<AddAutohostChannelsMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("autohostChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddAutohostChannelsMutation.User {
      var _autohostChannels: AddAutohostChannelsMutation.AutohostChannels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _autohostChannels = AutohostChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddAutohostChannelsMutation.User(
        autohostChannels = _autohostChannels
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddAutohostChannelsMutation.User,
    ) {
      writer.name("autohostChannels")
      AutohostChannels.obj().nullable().toJson(writer, customScalarAdapters, value.autohostChannels)
    }
  }

  object AutohostChannels : Adapter<AddAutohostChannelsMutation.AutohostChannels> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddAutohostChannelsMutation.AutohostChannels {
      var _nodes: List<AddAutohostChannelsMutation.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each list element, which Node.fromJson needs because it rewinds to
          // read the element a second time. A JSON null keeps nodes null, and an empty array gives
          // an empty list.
          0 -> _nodes = Node.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddAutohostChannelsMutation.AutohostChannels(
        nodes = _nodes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddAutohostChannelsMutation.AutohostChannels,
    ) {
      writer.name("nodes")
      Node.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Node combines its own __typename with the AutohostChannelFragment fields, which are read from
   * the same JSON object.
   */
  object Node : Adapter<AddAutohostChannelsMutation.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddAutohostChannelsMutation.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of the buffered node object so the fragment adapter sees every key,
      // including those the loop above already passed.
      reader.rewind()
      val _autohostChannelFragment = AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required. If the node object had no __typename key, the !! throws
      // NullPointerException after the fragment has already been parsed.
      return AddAutohostChannelsMutation.Node(
        __typename = ___typename!!,
        autohostChannelFragment = _autohostChannelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddAutohostChannelsMutation.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its fields into the same node object without a key of its own,
      // so the output stays a flat object.
      AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.toJson(writer, customScalarAdapters, value.autohostChannelFragment)
    }
  }
}
