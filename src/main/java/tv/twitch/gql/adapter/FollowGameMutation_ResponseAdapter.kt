/*
 * Converts the followGame mutation's JSON response into FollowGameMutation.Data and back, with one
 * adapter object per nested level. Reading goes Data, then FollowGame, then Game. Each child is
 * wrapped in obj(), so it reads inside a JSON object that is already open, and in nullable(), so a
 * JSON null becomes a Kotlin null. Game is reached through obj(true), which buffers the object so
 * Game can read __typename, rewind, and hand the same fields to the GameModelFragment adapter.
 * Writing follows the same chain and field order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.FollowGameMutation
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter

object FollowGameMutation_ResponseAdapter {
  object Data : Adapter<FollowGameMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("followGame")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowGameMutation.Data {
      var _followGame: FollowGameMutation.FollowGame? = null

      // selectName returns the position of the next field's name in RESPONSE_NAMES. Any other
      // result, which comes once the object's fields run out, breaks the loop. A missing
      // followGame field leaves the result null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followGame = FollowGame.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowGameMutation.Data(
        followGame = _followGame
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowGameMutation.Data,
    ) {
      writer.name("followGame")
      FollowGame.obj().nullable().toJson(writer, customScalarAdapters, value.followGame)
    }
  }

  object FollowGame : Adapter<FollowGameMutation.FollowGame> {
    val RESPONSE_NAMES: List<String> = listOf("game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowGameMutation.FollowGame {
      var _game: FollowGameMutation.Game? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the game object. Game.fromJson needs this because it calls rewind
          // after its first pass over the fields.
          0 -> _game = Game.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowGameMutation.FollowGame(
        game = _game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowGameMutation.FollowGame,
    ) {
      writer.name("game")
      Game.obj(true).nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  object Game : Adapter<FollowGameMutation.Game> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowGameMutation.Game {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the buffered object so the fragment adapter can read the whole
      // game object again from its first field. This relies on the obj(true) wrapper used by
      // FollowGame.
      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: if the object lacked it, the !! throws NullPointerException and
      // the read fails.
      return FollowGameMutation.Game(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowGameMutation.Game,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written first, so the fragment's fields go into the same JSON object right
      // after __typename.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }
}
