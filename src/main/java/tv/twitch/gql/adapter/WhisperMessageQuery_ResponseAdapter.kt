/*
 * Converts a WhisperMessageQuery response between JSON and Kotlin objects: a thread holding a
 * paged message list plus a last-read entry. Data leads to WhisperThread, which hands the message
 * connection to Messages. Messages passes its edges to Edge and Node and its paging flag to
 * PageInfo. Node and UserLastMessageRead both read __typename first, rewind, then parse the same
 * object again through the shared whisper message fragment adapter, so both end up holding a
 * WhisperMessageFragment. Cursors go through whichever custom scalar adapter is registered for
 * Cursor.type.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.WhisperMessageQuery
import tv.twitch.gql.fragment.WhisperMessageFragment
import tv.twitch.gql.fragment.WhisperMessageFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object WhisperMessageQuery_ResponseAdapter {
  object Data : Adapter<WhisperMessageQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("whisperThread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery.Data {
      var _whisperThread: WhisperMessageQuery.WhisperThread? = null

      // The loop ends once selectName returns an index outside the list. A field never seen stays
      // null, and the nullable whisperThread accepts that.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _whisperThread = WhisperThread.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WhisperMessageQuery.Data(
        whisperThread = _whisperThread
      )
    }

    /**
     * whisperThread is written even when it is null, so the key is always present in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery.Data) {
      writer.name("whisperThread")
      WhisperThread.obj().nullable().toJson(writer, customScalarAdapters, value.whisperThread)
    }
  }

  object WhisperThread : Adapter<WhisperMessageQuery.WhisperThread> {
    private val RESPONSE_NAMES: List<String> = listOf("messages", "userLastMessageRead")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery.WhisperThread {
      var _messages: WhisperMessageQuery.Messages? = null
      var _userLastMessageRead: WhisperMessageQuery.UserLastMessageRead? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _messages = Messages.obj().nullable().fromJson(reader, customScalarAdapters)
          // userLastMessageRead is buffered with obj(true) because its adapter rewinds to parse
          // the fragment. messages is not buffered because its adapter reads each field once.
          1 -> _userLastMessageRead = UserLastMessageRead.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WhisperMessageQuery.WhisperThread(
        messages = _messages,
        userLastMessageRead = _userLastMessageRead
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery.WhisperThread) {
      writer.name("messages")
      Messages.obj().nullable().toJson(writer, customScalarAdapters, value.messages)
      writer.name("userLastMessageRead")
      UserLastMessageRead.obj(true).nullable().toJson(writer, customScalarAdapters, value.userLastMessageRead)
    }
  }

  object Messages : Adapter<WhisperMessageQuery.Messages> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery.Messages {
      var _edges: List<WhisperMessageQuery.Edge>? = null
      var _pageInfo: WhisperMessageQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither the list nor its elements are wrapped in nullable(), so every entry is parsed
          // as a full Edge object. An empty array gives an empty list.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required. A Messages object that lacks edges or pageInfo throws a
      // NullPointerException at the !!.
      return WhisperMessageQuery.Messages(
        edges = _edges!!,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery.Messages) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  object Edge : Adapter<WhisperMessageQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery.Edge {
      var _node: WhisperMessageQuery.Node? = null
      var _cursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each node is buffered so the Node adapter can rewind over it. cursor is decoded as a
          // String by the adapter registered for the Cursor custom scalar, not by StringAdapter.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An edge without both node and cursor fails at the !!, so a partial edge never reaches the
      // list.
      return WhisperMessageQuery.Edge(
        node = _node!!,
        cursor = _cursor!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery.Edge) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
      writer.name("cursor")
      // Writing uses the same registered Cursor adapter as reading, so the cursor leaves in
      // whatever form that adapter produces.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  object Node : Adapter<WhisperMessageQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding to the start of the buffered node lets the fragment adapter read all its fields,
      // __typename included, even though the loop above already passed them.
      reader.rewind()
      val _whisperMessageFragment = WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.fromJson(reader, customScalarAdapters)

      return WhisperMessageQuery.Node(
        __typename = ___typename!!,
        whisperMessageFragment = _whisperMessageFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the node's own JSON object straight after
      // __typename, not under a separate key.
      WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.toJson(writer, customScalarAdapters, value.whisperMessageFragment)
    }
  }

  object PageInfo : Adapter<WhisperMessageQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage must be present. Without it the !! throws instead of treating the page as the
      // last one.
      return WhisperMessageQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object UserLastMessageRead : Adapter<WhisperMessageQuery.UserLastMessageRead> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery.UserLastMessageRead {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This relies on the buffering set up by obj(true) in WhisperThread. rewind goes back to the
      // start of this object before the fragment adapter parses it.
      reader.rewind()
      val _whisperMessageFragment = WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.fromJson(reader, customScalarAdapters)

      // __typename is read only in the loop above. If the object lacks it, the !! throws even
      // though the fragment has already parsed.
      return WhisperMessageQuery.UserLastMessageRead(
        __typename = ___typename!!,
        whisperMessageFragment = _whisperMessageFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery.UserLastMessageRead) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.toJson(writer, customScalarAdapters, value.whisperMessageFragment)
    }
  }
}
