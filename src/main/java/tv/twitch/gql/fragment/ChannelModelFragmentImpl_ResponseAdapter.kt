/*
 * Converts the channel fragment between JSON and its Kotlin model in two passes over one object.
 * ChannelModelFragment.fromJson first reads __typename and the nullable stream. It then rewinds
 * the reader so the ChannelModelWithoutStreamModelFragment adapter can read its own keys from the
 * same object. toJson writes in the same order, and that adapter appends its keys to the object
 * already being written. Stream and Game are nested adapters reached through obj().nullable(), so
 * a JSON null at either level becomes a Kotlin null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ChannelModelFragmentImpl_ResponseAdapter {
  public object ChannelModelFragment : Adapter<tv.twitch.gql.fragment.ChannelModelFragment> {
    /**
     * Each position here is the branch number in fromJson's when: index 0 fills __typename and 1
     * fills stream, so the list and the branches must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelFragment {
      var ___typename: String? = null
      var _stream: tv.twitch.gql.fragment.ChannelModelFragment.Stream? = null

      // Reads keys until selectName returns something other than 0 or 1, which ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop has consumed this object's keys. Rewinding lets the next adapter read channelId,
      // login and the rest from the start of the same object. Without it that adapter would find
      // nothing to read, and its !! checks on required fields would throw.
      reader.rewind()
      val _channelModelWithoutStreamModelFragment = ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename throws NullPointerException at the !!, while a missing or null stream
      // just leaves stream null.
      return tv.twitch.gql.fragment.ChannelModelFragment(
        __typename = ___typename!!,
        stream = _stream,
        channelModelWithoutStreamModelFragment = _channelModelWithoutStreamModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
      // No name is written before this call: the fragment adapter writes its fields straight into
      // the current object, so the output is one flat object.
      ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.toJson(writer, customScalarAdapters, value.channelModelWithoutStreamModelFragment)
    }
  }

  public object Stream : Adapter<tv.twitch.gql.fragment.ChannelModelFragment.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelFragment.Stream {
      var _id: String? = null
      var _game: tv.twitch.gql.fragment.ChannelModelFragment.Game? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required and throws if absent, but game may be null; for example
      // {"id":"1","game":null} yields Stream(id = "1", game = null).
      return tv.twitch.gql.fragment.ChannelModelFragment.Stream(
        id = _id!!,
        game = _game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelFragment.Stream,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  public object Game : Adapter<tv.twitch.gql.fragment.ChannelModelFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChannelModelFragment.Game {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both id and name are required here, so a Game object missing either key fails with
      // NullPointerException rather than producing a partial Game.
      return tv.twitch.gql.fragment.ChannelModelFragment.Game(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelModelFragment.Game,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
