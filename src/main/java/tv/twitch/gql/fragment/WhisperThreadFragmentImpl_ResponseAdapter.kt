/*
 * Parses and writes a whisper thread fragment: its id, participants, a page of messages, the last
 * message the user read, an unread count and two flags. The top adapter dispatches each field to a
 * nested adapter. Messages holds a list of Edge objects, and each Edge wraps a Node. Node and
 * UserLastMessageRead both read __typename, rewind, and pass the same object to the
 * WhisperMessageFragment adapter. Because they rewind, every use of those two here is wrapped in
 * obj(true), which buffers the object first. Participant and Messages do not rewind and use plain
 * obj().
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object WhisperThreadFragmentImpl_ResponseAdapter {
  public object WhisperThreadFragment : Adapter<tv.twitch.gql.fragment.WhisperThreadFragment> {
    /**
     * Positions here are the indices the when branches expect; for example "unreadMessagesCount"
     * is index 4 and goes to IntAdapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "participants", "messages", "userLastMessageRead", "unreadMessagesCount", "isArchived", "isMuted")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WhisperThreadFragment {
      var _id: String? = null
      var _participants: List<tv.twitch.gql.fragment.WhisperThreadFragment.Participant>? = null
      var _messages: tv.twitch.gql.fragment.WhisperThreadFragment.Messages? = null
      var _userLastMessageRead: tv.twitch.gql.fragment.WhisperThreadFragment.UserLastMessageRead? = null
      var _unreadMessagesCount: Int? = null
      var _isArchived: Boolean? = null
      var _isMuted: Boolean? = null

      // Fields are read in whatever order the JSON gives them, and if a name repeats, the later
      // value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // participants is a non-null list of non-null entries, and obj() opens and closes each
          // entry as an object around Participant.fromJson.
          1 -> _participants = Participant.obj().list().fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a Kotlin null, so messages is optional, unlike
          // participants.
          2 -> _messages = Messages.obj().nullable().fromJson(reader, customScalarAdapters)
          // Buffered because UserLastMessageRead rewinds the reader to parse the same object a
          // second time; nullable() sits outside, so a JSON null never reaches the buffered
          // adapter.
          3 -> _userLastMessageRead = UserLastMessageRead.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> _unreadMessagesCount = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _isArchived = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _isMuted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only messages and userLastMessageRead may be missing; an absent id, participants, count or
      // flag makes its !! throw NullPointerException.
      return tv.twitch.gql.fragment.WhisperThreadFragment(
        id = _id!!,
        participants = _participants!!,
        messages = _messages,
        userLastMessageRead = _userLastMessageRead,
        unreadMessagesCount = _unreadMessagesCount!!,
        isArchived = _isArchived!!,
        isMuted = _isMuted!!
      )
    }

    /**
     * Writes the fields in RESPONSE_NAMES order with the same wrappers fromJson uses, so each
     * field is shaped as the reader expects it.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WhisperThreadFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("participants")
      Participant.obj().list().toJson(writer, customScalarAdapters, value.participants)
      writer.name("messages")
      Messages.obj().nullable().toJson(writer, customScalarAdapters, value.messages)
      writer.name("userLastMessageRead")
      UserLastMessageRead.obj(true).nullable().toJson(writer, customScalarAdapters, value.userLastMessageRead)
      writer.name("unreadMessagesCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.unreadMessagesCount)
      writer.name("isArchived")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isArchived)
      writer.name("isMuted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMuted)
    }
  }

  /**
   * Maps one participant object; login, displayName and id are required, and chatColor is not.
   */
  public object Participant : Adapter<tv.twitch.gql.fragment.WhisperThreadFragment.Participant> {
    private val RESPONSE_NAMES: List<String> = listOf("login", "displayName", "id", "chatColor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WhisperThreadFragment.Participant {
      var _login: String? = null
      var _displayName: String? = null
      var _id: String? = null
      var _chatColor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null, and an absent chatColor also stays null, so
          // the constructor takes it without !!.
          3 -> _chatColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.WhisperThreadFragment.Participant(
        login = _login!!,
        displayName = _displayName!!,
        id = _id!!,
        chatColor = _chatColor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WhisperThreadFragment.Participant,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("chatColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)
    }
  }

  /**
   * A wrapper whose only field is the edges list; a missing edges key throws at the !! below.
   */
  public object Messages : Adapter<tv.twitch.gql.fragment.WhisperThreadFragment.Messages> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WhisperThreadFragment.Messages {
      var _edges: List<tv.twitch.gql.fragment.WhisperThreadFragment.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each edge is a plain object; the Node inside it is where buffering happens.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.WhisperThreadFragment.Messages(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WhisperThreadFragment.Messages,
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * Same shape as Node: __typename is read directly, and the rest of the object is parsed as a
   * WhisperMessageFragment.
   */
  public object UserLastMessageRead : Adapter<tv.twitch.gql.fragment.WhisperThreadFragment.UserLastMessageRead> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WhisperThreadFragment.UserLastMessageRead {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Moves back to the start of the object, so the fragment adapter reads all of its fields;
      // this relies on the obj(true) wrapper having buffered the object.
      reader.rewind()
      val _whisperMessageFragment = WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.WhisperThreadFragment.UserLastMessageRead(
        __typename = ___typename!!,
        whisperMessageFragment = _whisperMessageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WhisperThreadFragment.UserLastMessageRead,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No separate object is opened here: the fragment adapter writes its fields into the object
      // that obj(true) opened, right after __typename.
      WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.toJson(writer, customScalarAdapters, value.whisperMessageFragment)
    }
  }

  /**
   * An edge carries exactly one required node, and without it the !! throws.
   */
  public object Edge : Adapter<tv.twitch.gql.fragment.WhisperThreadFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WhisperThreadFragment.Edge {
      var _node: tv.twitch.gql.fragment.WhisperThreadFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered for the same reason as UserLastMessageRead: Node rewinds and parses the
          // object twice.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.WhisperThreadFragment.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WhisperThreadFragment.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * Keeps the typename and the WhisperMessageFragment parsed from the same JSON object.
   */
  public object Node : Adapter<tv.twitch.gql.fragment.WhisperThreadFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WhisperThreadFragment.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding lets the fragment adapter start from the node's first field instead of where the
      // loop above stopped.
      reader.rewind()
      val _whisperMessageFragment = WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.WhisperThreadFragment.Node(
        __typename = ___typename!!,
        whisperMessageFragment = _whisperMessageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WhisperThreadFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the message fields into the node object after __typename, mirroring the two-pass
      // read.
      WhisperMessageFragmentImpl_ResponseAdapter.WhisperMessageFragment.toJson(writer, customScalarAdapters, value.whisperMessageFragment)
    }
  }
}
