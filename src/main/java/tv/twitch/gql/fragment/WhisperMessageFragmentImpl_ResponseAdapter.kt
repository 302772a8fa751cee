/*
 * Converts a whisper message fragment between GraphQL JSON and Kotlin objects, with one adapter
 * object for each nested type. Parsing enters through the WhisperMessageFragment adapter. It hands
 * "from" to From, which hands each badge to DisplayBadge, and it hands "content" to Content, which
 * hands each emote to Emote. Every fromJson matches keys by their position in its RESPONSE_NAMES,
 * holds them in local nullable variables and builds the object once selectName yields no matching
 * index. Every toJson writes the same keys in that same order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.Time

public object WhisperMessageFragmentImpl_ResponseAdapter {
  public object WhisperMessageFragment : Adapter<tv.twitch.gql.fragment.WhisperMessageFragment> {
    /**
     * The position of each name here is the number matched in the when below, so reordering this
     * list without renumbering the branches assigns values to the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "from", "sentAt", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WhisperMessageFragment {
      var _id: String? = null
      var _from: tv.twitch.gql.fragment.WhisperMessageFragment.From? = null
      var _sentAt: String? = null
      var _content: tv.twitch.gql.fragment.WhisperMessageFragment.Content? = null
      // Keys may arrive in any order; the loop keeps reading until selectName returns an index
      // outside the handled branches.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _from = From.obj().fromJson(reader, customScalarAdapters)
          // sentAt is the custom scalar Time, held as a String; its adapter is looked up in
          // customScalarAdapters by Time.type rather than being fixed here.
          2 -> _sentAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          3 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are required, so the !! throws if any key was absent from the response.
      return tv.twitch.gql.fragment.WhisperMessageFragment(
        id = _id!!,
        from = _from!!,
        sentAt = _sentAt!!,
        content = _content!!
      )
    }

    /**
     * Only names and values are written here; obj() in the calling adapter opens and closes the
     * surrounding JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.WhisperMessageFragment
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("from")
      // obj() wraps the nested adapter so the nested object gets its own braces.
      From.obj().toJson(writer, customScalarAdapters, value.from)

      writer.name("sentAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters,
          value.sentAt)

      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }
  }

  public object From : Adapter<tv.twitch.gql.fragment.WhisperMessageFragment.From> {
    private val RESPONSE_NAMES: List<String> = listOf("login", "displayName", "id", "chatColor",
        "displayBadges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.WhisperMessageFragment.From {
      var _login: String? = null
      var _displayName: String? = null
      var _id: String? = null
      var _chatColor: String? = null
      var _displayBadges: List<tv.twitch.gql.fragment.WhisperMessageFragment.DisplayBadge?>? = null
      while(true) {
        // From follows the same index-matching scheme, with indices 0 to 4 tied to the order of
        // RESPONSE_NAMES above.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // chatColor is the only optional field in From, so it is read with the nullable adapter
          // and passed through without !!.
          3 -> _chatColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself is required, but each entry may be null; for example
          // [{"setID":"a","version":"1"}, null] parses to a two-element list whose second element
          // is null.
          4 -> _displayBadges =
              DisplayBadge.obj().nullable().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // login, displayName, id and displayBadges must all be present, or construction fails on !!.
      return tv.twitch.gql.fragment.WhisperMessageFragment.From(
        login = _login!!,
        displayName = _displayName!!,
        id = _id!!,
        chatColor = _chatColor,
        displayBadges = _displayBadges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.WhisperMessageFragment.From
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("chatColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)

      writer.name("displayBadges")
      // This uses the same adapter chain as the parse, so a null badge entry is written back as a
      // JSON null.
      DisplayBadge.obj().nullable().list().toJson(writer,
          customScalarAdapters, value.displayBadges)
    }
  }

  public object DisplayBadge : Adapter<tv.twitch.gql.fragment.WhisperMessageFragment.DisplayBadge> {
    private val RESPONSE_NAMES: List<String> = listOf("setID", "version")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.WhisperMessageFragment.DisplayBadge {
      var _setID: String? = null
      var _version: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both badge fields are required; a badge object missing either key throws here instead of
      // yielding a partial badge.
      return tv.twitch.gql.fragment.WhisperMessageFragment.DisplayBadge(
        setID = _setID!!,
        version = _version!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.WhisperMessageFragment.DisplayBadge
    ) {
      writer.name("setID")
      StringAdapter.toJson(writer, customScalarAdapters, value.setID)

      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)
    }
  }

  public object Content : Adapter<tv.twitch.gql.fragment.WhisperMessageFragment.Content> {
    private val RESPONSE_NAMES: List<String> = listOf("content", "emotes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.WhisperMessageFragment.Content {
      var _content: String? = null
      var _emotes: List<tv.twitch.gql.fragment.WhisperMessageFragment.Emote?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The message text may be null, unlike the required content object that holds it.
          0 -> _content = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The outer nullable() allows emotes itself to be null, while the inner one allows null
          // entries, so the result can be null, empty, or a list with null gaps.
          1 -> _emotes =
              Emote.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Neither field is required, so an empty JSON object parses to a Content whose text and
      // emotes are both null.
      return tv.twitch.gql.fragment.WhisperMessageFragment.Content(
        content = _content,
        emotes = _emotes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.WhisperMessageFragment.Content
    ) {
      writer.name("content")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.content)

      writer.name("emotes")
      Emote.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.emotes)
    }
  }

  public object Emote : Adapter<tv.twitch.gql.fragment.WhisperMessageFragment.Emote> {
    private val RESPONSE_NAMES: List<String> = listOf("emoteID", "from", "id", "setID", "to")

    /**
     * Every emote field is optional, so no key is required and a missing key stays null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.WhisperMessageFragment.Emote {
      var _emoteID: String? = null
      var _from: Int? = null
      var _id: String? = null
      var _setID: String? = null
      var _to: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _emoteID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // from and to are read as nullable Ints, unlike every other field in this file.
          1 -> _from = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _setID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _to = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! appears here, so an emote built from a sparse or empty object has null in each
      // absent field.
      return tv.twitch.gql.fragment.WhisperMessageFragment.Emote(
        emoteID = _emoteID,
        from = _from,
        id = _id,
        setID = _setID,
        to = _to
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.WhisperMessageFragment.Emote
    ) {
      // Null fields are still written out by name, with a JSON null value, so the emitted object
      // always carries all five keys.
      writer.name("emoteID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.emoteID)

      writer.name("from")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.from)

      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("setID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.setID)

      writer.name("to")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.to)
    }
  }
}
