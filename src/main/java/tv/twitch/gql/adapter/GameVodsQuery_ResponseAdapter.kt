/*
 * Maps the GameVodsQuery response through three levels: Data with a nullable Game, Game with
 * nullable Videos, and Videos, whose content comes from VideoConnectionFragment. Only Videos
 * rewinds the reader, so only Videos is wrapped with obj(true) by its caller; Game is read with a
 * plain obj() because it consumes its fields once.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GameVodsQuery
import tv.twitch.gql.fragment.VideoConnectionFragment
import tv.twitch.gql.fragment.VideoConnectionFragmentImpl_ResponseAdapter

object GameVodsQuery_ResponseAdapter {
  object Data : Adapter<GameVodsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameVodsQuery.Data {
      var _game: GameVodsQuery.Game? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A plain obj() suffices here because Game.fromJson never rewinds. A missing or null
          // game gives Data(null).
          0 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GameVodsQuery.Data(
        game = _game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GameVodsQuery.Data,
    ) {
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  object Game : Adapter<GameVodsQuery.Game> {
    val RESPONSE_NAMES: List<String> = listOf("videos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameVodsQuery.Game {
      var _videos: GameVodsQuery.Videos? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered with obj(true) because Videos.fromJson calls reader.rewind() on this object.
          0 -> _videos = Videos.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GameVodsQuery.Game(
        videos = _videos
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GameVodsQuery.Game,
    ) {
      writer.name("videos")
      Videos.obj(true).nullable().toJson(writer, customScalarAdapters, value.videos)
    }
  }

  object Videos : Adapter<GameVodsQuery.Videos> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameVodsQuery.Videos {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the first field of the buffered videos object, so VideoConnectionFragment
      // parses all of it independently of the __typename loop.
      reader.rewind()
      val _videoConnectionFragment = VideoConnectionFragmentImpl_ResponseAdapter.VideoConnectionFragment.fromJson(reader, customScalarAdapters)

      // __typename must have been present; otherwise !! throws NullPointerException.
      return GameVodsQuery.Videos(
        __typename = ___typename!!,
        videoConnectionFragment = _videoConnectionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GameVodsQuery.Videos,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Written straight after __typename into the same object, so the serialized videos appear as
      // one flat object.
      VideoConnectionFragmentImpl_ResponseAdapter.VideoConnectionFragment.toJson(writer, customScalarAdapters, value.videoConnectionFragment)
    }
  }
}
