/*
 * Decodes and encodes ChatHistoryMessageFragment: a message with id, sentAt, a required content
 * object and an optional sender. Content carries the text plus a list of fragments, and each
 * fragment may hold a polymorphic content object. That object's adapter, Content1, reads
 * __typename first; when the name is Emote, it rewinds and lets OnEmote read the emote keys from
 * the same object. Sender carries its badges as a required list decoded by DisplayBadge. Every
 * adapter runs a selectName loop into nullable locals, then a constructor that enforces required
 * fields with !!.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

public object ChatHistoryMessageFragmentImpl_ResponseAdapter {
  public object ChatHistoryMessageFragment : Adapter<tv.twitch.gql.fragment.ChatHistoryMessageFragment> {
    /**
     * Positions 0 to 3 are the when branches below, so the list and the branch numbers must stay
     * in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "sentAt", "content", "sender")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMessageFragment {
      var _id: String? = null
      var _sentAt: String? = null
      var _content: tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content? = null
      var _sender: tv.twitch.gql.fragment.ChatHistoryMessageFragment.Sender? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _sentAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // content uses obj() without nullable(), which matches the non-null content field, and a
          // missing key fails at the !! below.
          2 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          3 -> _sender = Sender.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"id":"m1","sentAt":"t","content":{...}} with no sender gives sender = null,
      // while dropping sentAt instead throws NullPointerException.
      return tv.twitch.gql.fragment.ChatHistoryMessageFragment(
        id = _id!!,
        sentAt = _sentAt!!,
        content = _content!!,
        sender = _sender
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMessageFragment,
    ) {
      // Writes the four keys in RESPONSE_NAMES order, and sender is written as JSON null when
      // absent.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("sentAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.sentAt)
      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
      writer.name("sender")
      Sender.obj().nullable().toJson(writer, customScalarAdapters, value.sender)
    }
  }

  /**
   * Same text-plus-fragments shape as ChatMessageContent's Content adapter, but it decodes into
   * this fragment's own nested types.
   */
  public object Content : Adapter<tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content> {
    private val RESPONSE_NAMES: List<String> = listOf("text", "fragments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content {
      var _text: String? = null
      var _fragments: List<tv.twitch.gql.fragment.ChatHistoryMessageFragment.Fragment>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          // fragments is a non-null list of objects: an empty array decodes to an empty list,
          // while a missing key fails at the !! below.
          1 -> _fragments = Fragment.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content(
        text = _text!!,
        fragments = _fragments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("fragments")
      Fragment.obj().list().toJson(writer, customScalarAdapters, value.fragments)
    }
  }

  public object Sender : Adapter<tv.twitch.gql.fragment.ChatHistoryMessageFragment.Sender> {
    /**
     * Five keys, of which only chatColor is nullable and read with NullableStringAdapter, so the
     * other four must be present.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "chatColor", "displayName", "displayBadges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMessageFragment.Sender {
      var _id: String? = null
      var _login: String? = null
      var _chatColor: String? = null
      var _displayName: String? = null
      var _displayBadges: List<tv.twitch.gql.fragment.ChatHistoryMessageFragment.DisplayBadge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _chatColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each array element goes through DisplayBadge inside its own obj() wrapper, so every
          // badge is a full object with three required strings.
          4 -> _displayBadges = DisplayBadge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A sender missing id, login, displayName or displayBadges throws, while chatColor may stay
      // null.
      return tv.twitch.gql.fragment.ChatHistoryMessageFragment.Sender(
        id = _id!!,
        login = _login!!,
        chatColor = _chatColor,
        displayName = _displayName!!,
        displayBadges = _displayBadges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMessageFragment.Sender,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("chatColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("displayBadges")
      DisplayBadge.obj().list().toJson(writer, customScalarAdapters, value.displayBadges)
    }
  }

  public object Fragment : Adapter<tv.twitch.gql.fragment.ChatHistoryMessageFragment.Fragment> {
    private val RESPONSE_NAMES: List<String> = listOf("text", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMessageFragment.Fragment {
      var _text: String? = null
      var _content: tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) requests a buffered object reader, which Content1.fromJson needs because it
          // calls rewind. nullable() lets content be JSON null.
          1 -> _content = Content1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ChatHistoryMessageFragment.Fragment(
        text = _text!!,
        content = _content
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMessageFragment.Fragment,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("content")
      // Encoding uses the same obj(true).nullable() chain as decoding, so both directions agree.
      Content1.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    }
  }

  /**
   * Content1 has two call sites in this adapter, and both pass obj(true), so its reader can
   * rewind.
   */
  public object Content1 : Adapter<tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content1> {
    /**
     * Only __typename is selected in this first pass, so every other key is left for the
     * type-conditioned adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onEmote: tv.twitch.gql.fragment.ChatHistoryMessageFragment.OnEmote? = null
      // True only when the __typename just read equals Emote, so __typename must be read before
      // this test. For any other name, onEmote stays null and the emote keys are not read.
      if (possibleTypes("Emote").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // The first pass consumed the object, so rewinding lets OnEmote see emoteID, setID and
        // token from the start.
        reader.rewind()
        _onEmote = OnEmote.fromJson(reader, customScalarAdapters)
      }

      // __typename is checked with !! only here, after the type test, so a missing __typename
      // skips OnEmote and then throws.
      return tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content1(
        __typename = ___typename!!,
        onEmote = _onEmote
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMessageFragment.Content1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // OnEmote's keys are written into the same object as __typename, with no name of their own,
      // so the output has the flat shape that fromJson reads.
      if (value.onEmote != null) {
        OnEmote.toJson(writer, customScalarAdapters, value.onEmote)
      }
    }
  }

  public object OnEmote : Adapter<tv.twitch.gql.fragment.ChatHistoryMessageFragment.OnEmote> {
    private val RESPONSE_NAMES: List<String> = listOf("emoteID", "setID", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMessageFragment.OnEmote {
      var _emoteID: String? = null
      var _setID: String? = null
      var _token: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _emoteID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _setID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three emote keys are optional, so {"__typename":"Emote"} alone decodes to
      // OnEmote(null, null, null).
      return tv.twitch.gql.fragment.ChatHistoryMessageFragment.OnEmote(
        emoteID = _emoteID,
        setID = _setID,
        token = _token
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMessageFragment.OnEmote,
    ) {
      writer.name("emoteID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.emoteID)
      writer.name("setID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.setID)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }

  /**
   * Reached only through DisplayBadge.obj().list() in the Sender adapter.
   */
  public object DisplayBadge : Adapter<tv.twitch.gql.fragment.ChatHistoryMessageFragment.DisplayBadge> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "setID", "version")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMessageFragment.DisplayBadge {
      var _id: String? = null
      var _setID: String? = null
      var _version: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _setID = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each badge needs id, setID and version. A badge missing any of them throws, and the
      // exception ends decoding of the whole message.
      return tv.twitch.gql.fragment.ChatHistoryMessageFragment.DisplayBadge(
        id = _id!!,
        setID = _setID!!,
        version = _version!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMessageFragment.DisplayBadge,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("setID")
      StringAdapter.toJson(writer, customScalarAdapters, value.setID)
      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)
    }
  }
}
