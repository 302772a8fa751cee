/*
 * Converts the creator part of a story between JSON and the generated StoryCreatorInfoFragment
 * model, using one adapter object per nesting level: the fragment itself, Stream, Game and
 * LastBroadcast. Reading goes down the tree. The fragment adapter passes stream and lastBroadcast
 * to their adapters, and Stream passes game to Game, each wrapped in obj() for the object braces
 * and nullable() for JSON null. Writing follows the same path in the same field order, and no
 * adapter keeps state between calls.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object StoryCreatorInfoFragmentImpl_ResponseAdapter {
  /**
   * Reads and writes only the fields, not the braces. Callers such as the Creator adapter either
   * are already inside the object after a rewind, or wrap this adapter so the object's begin and
   * end are handled outside it.
   */
  public object StoryCreatorInfoFragment : Adapter<tv.twitch.gql.fragment.StoryCreatorInfoFragment> {
    /**
     * selectName yields a position in this list, and the when branches below are keyed on those
     * positions, so the list order and the branch numbers must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "profileImageURL", "primaryColorHex", "stream", "lastBroadcast")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryCreatorInfoFragment {
      var _id: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null
      var _primaryColorHex: String? = null
      var _stream: tv.twitch.gql.fragment.StoryCreatorInfoFragment.Stream? = null
      var _lastBroadcast: tv.twitch.gql.fragment.StoryCreatorInfoFragment.LastBroadcast? = null

      // Each pass reads one listed field, and a result outside 0 to 5 ends the loop. If a field
      // appears twice, its last value wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() opens and closes the nested stream object. nullable() turns a JSON null into a
          // null Stream instead of passing it to Stream.fromJson.
          4 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _lastBroadcast = LastBroadcast.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and displayName must be present and non-null or !! throws. The other four stay null
      // when absent, so an object holding only id and displayName gives null profileImageURL,
      // primaryColorHex, stream and lastBroadcast.
      return tv.twitch.gql.fragment.StoryCreatorInfoFragment(
        id = _id!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL,
        primaryColorHex = _primaryColorHex,
        stream = _stream,
        lastBroadcast = _lastBroadcast
      )
    }

    /**
     * Every field is written in RESPONSE_NAMES order, nullable ones included, so a null stream
     * comes out as an explicit JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryCreatorInfoFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
      writer.name("lastBroadcast")
      LastBroadcast.obj().nullable().toJson(writer, customScalarAdapters, value.lastBroadcast)
    }
  }

  /**
   * Both stream fields are optional, so an empty stream object reads as a Stream with null game
   * and null viewersCount.
   */
  public object Stream : Adapter<tv.twitch.gql.fragment.StoryCreatorInfoFragment.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("game", "viewersCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryCreatorInfoFragment.Stream {
      var _game: tv.twitch.gql.fragment.StoryCreatorInfoFragment.Game? = null
      var _viewersCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _viewersCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StoryCreatorInfoFragment.Stream(
        game = _game,
        viewersCount = _viewersCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryCreatorInfoFragment.Stream,
    ) {
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("viewersCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
    }
  }

  /**
   * name is required: if it is missing, !! throws when the Game is built, and that fails the whole
   * enclosing read.
   */
  public object Game : Adapter<tv.twitch.gql.fragment.StoryCreatorInfoFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryCreatorInfoFragment.Game {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StoryCreatorInfoFragment.Game(
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryCreatorInfoFragment.Game,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * startedAt is read as a plain nullable String, not through a custom scalar adapter, and stays
   * null when absent.
   */
  public object LastBroadcast : Adapter<tv.twitch.gql.fragment.StoryCreatorInfoFragment.LastBroadcast> {
    private val RESPONSE_NAMES: List<String> = listOf("startedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryCreatorInfoFragment.LastBroadcast {
      var _startedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StoryCreatorInfoFragment.LastBroadcast(
        startedAt = _startedAt
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryCreatorInfoFragment.LastBroadcast,
    ) {
      writer.name("startedAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startedAt)
    }
  }
}
