/*
 * Parses and writes the moderator chat-log response as a chain of nested adapters. Data holds a
 * nullable channel, Channel holds its id and a nullable self, Self holds a nullable modChatLogs,
 * ModChatLogs holds a required list of edges, and each Edge holds a nullable node. Node picks its
 * fragments from its __typename, so the server's type name decides whether the AutoMod-caught
 * message fragment or the mod-log message fragment is filled. Node is read through obj(true),
 * which buffers the object so Node can rewind and let each fragment read the same fields again.
 * toJson mirrors fromJson, writing every key in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.UserModChatLogsQuery
import tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment
import tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChatHistoryMessageFragment
import tv.twitch.gql.fragment.ChatHistoryMessageFragmentImpl_ResponseAdapter

object UserModChatLogsQuery_ResponseAdapter {
  object Data : Adapter<UserModChatLogsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserModChatLogsQuery.Data {
      var _channel: UserModChatLogsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null channel gives a Data whose channel is null rather than failing.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserModChatLogsQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserModChatLogsQuery.Data) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<UserModChatLogsQuery.Channel> {
    /**
     * Each name's index is its branch number in fromJson's when, so the list and the branches must
     * change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserModChatLogsQuery.Channel {
      var _id: String? = null
      var _self: UserModChatLogsQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id!! throws when the channel object lacked "id"; self may stay null.
      return UserModChatLogsQuery.Channel(
        id = _id!!,
        self = _self
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserModChatLogsQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<UserModChatLogsQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("modChatLogs")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserModChatLogsQuery.Self {
      var _modChatLogs: UserModChatLogsQuery.ModChatLogs? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _modChatLogs = ModChatLogs.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserModChatLogsQuery.Self(
        modChatLogs = _modChatLogs
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserModChatLogsQuery.Self) {
      writer.name("modChatLogs")
      ModChatLogs.obj().nullable().toJson(writer, customScalarAdapters, value.modChatLogs)
    }
  }

  object ModChatLogs : Adapter<UserModChatLogsQuery.ModChatLogs> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserModChatLogsQuery.ModChatLogs {
      var _edges: List<UserModChatLogsQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() wrapper here, so a JSON null for edges is not accepted. Each
          // element goes through obj() without buffering, since Edge never rewinds.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // edges!! throws when the key was missing, so every ModChatLogs carries a list, possibly an
      // empty one.
      return UserModChatLogsQuery.ModChatLogs(
        edges = _edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserModChatLogsQuery.ModChatLogs) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<UserModChatLogsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserModChatLogsQuery.Edge {
      var _node: UserModChatLogsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node.fromJson calls reader.rewind(), which needs the buffered object that obj(true)
          // supplies.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserModChatLogsQuery.Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserModChatLogsQuery.Edge) {
      writer.name("node")
      // Written with the same buffered wrapper used for reading.
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<UserModChatLogsQuery.Node> {
    /**
     * Only __typename is read directly; every other field belongs to the fragments.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserModChatLogsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _autoModCaughtChatHistoryMessageFragment: AutoModCaughtChatHistoryMessageFragment? = null
      // possibleTypes("AutoModCaughtMessage") matches only when __typename equals that name. For
      // example, "AutoModCaughtMessage" fills this fragment, while "ModLogsMessage" leaves it
      // null.
      if (possibleTypes("AutoModCaughtMessage").evaluate(customScalarAdapters.variables(), ___typename)) {
        // Rewind so the fragment starts at the object's first field instead of at its end, where
        // the __typename loop stopped.
        reader.rewind()
        _autoModCaughtChatHistoryMessageFragment = AutoModCaughtChatHistoryMessageFragmentImpl_ResponseAdapter.AutoModCaughtChatHistoryMessageFragment.fromJson(reader, customScalarAdapters)
      }

      var _chatHistoryMessageFragment: ChatHistoryMessageFragment? = null
      // Checked independently of the first branch, so when __typename matches neither name, both
      // fragments stay null.
      if (possibleTypes("ModLogsMessage").evaluate(customScalarAdapters.variables(), ___typename)) {
        // Rewound again because a fragment read above, if any, also left the reader at the end of
        // the object.
        reader.rewind()
        _chatHistoryMessageFragment = ChatHistoryMessageFragmentImpl_ResponseAdapter.ChatHistoryMessageFragment.fromJson(reader, customScalarAdapters)
      }

      // ___typename!! throws if the node had no __typename.
      return UserModChatLogsQuery.Node(
        __typename = ___typename!!,
        autoModCaughtChatHistoryMessageFragment = _autoModCaughtChatHistoryMessageFragment,
        chatHistoryMessageFragment = _chatHistoryMessageFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserModChatLogsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // A null fragment writes nothing, so the node object holds only __typename plus the fields
      // of whichever fragment was set.
      if (value.autoModCaughtChatHistoryMessageFragment != null) {
        // The fragment writes its fields into the node's own object, with no key of its own.
        AutoModCaughtChatHistoryMessageFragmentImpl_ResponseAdapter.AutoModCaughtChatHistoryMessageFragment.toJson(writer, customScalarAdapters, value.autoModCaughtChatHistoryMessageFragment)
      }

      if (value.chatHistoryMessageFragment != null) {
        ChatHistoryMessageFragmentImpl_ResponseAdapter.ChatHistoryMessageFragment.toJson(writer, customScalarAdapters, value.chatHistoryMessageFragment)
      }
    }
  }
}
