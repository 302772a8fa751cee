/*
 * Converts the unfollow-game mutation response between JSON and models across three nested levels.
 * Data holds an optional unfollowGame, UnfollowGame holds an optional game, and Game combines its
 * __typename with a GameModelFragment. Data and UnfollowGame delegate each nested object to the
 * next adapter through obj().nullable(), so a JSON null at either level becomes a null property.
 * Game reads its own field first, then rewinds the reader and lets the fragment adapter parse the
 * same object. toJson mirrors this by writing __typename and then the fragment's fields into one
 * object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnfollowGameMutation
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter

public object UnfollowGameMutation_ResponseAdapter {
  public object Data : Adapter<UnfollowGameMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("unfollowGame")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnfollowGameMutation.Data {
      var _unfollowGame: UnfollowGameMutation.UnfollowGame? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unfollowGame =
              UnfollowGame.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UnfollowGameMutation.Data(
        unfollowGame = _unfollowGame as UnfollowGameMutation.UnfollowGame?
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UnfollowGameMutation.Data,
    ) {
      writer.name("unfollowGame")
      UnfollowGame.obj().nullable().toJson(writer, customScalarAdapters, value.unfollowGame)
    }
  }

  public object UnfollowGame : Adapter<UnfollowGameMutation.UnfollowGame> {
    private val RESPONSE_NAMES: List<String> = listOf("game")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnfollowGameMutation.UnfollowGame {
      var _game: UnfollowGameMutation.Game? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the game object so that Game.fromJson can rewind the reader. Without
          // buffering, the fragment adapter could not re-read fields that the loop has already
          // passed.
          0 -> _game =
              Game.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UnfollowGameMutation.UnfollowGame(
        game = _game as UnfollowGameMutation.Game?
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UnfollowGameMutation.UnfollowGame,
    ) {
      writer.name("game")
      Game.obj(true).nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  public object Game : Adapter<UnfollowGameMutation.Game> {
    /**
     * Only __typename is picked out here. The loop passes over every other field of the game
     * object and leaves them to the fragment adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnfollowGameMutation.Game {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the same buffered object again from its start
      reader.rewind()
      val gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)
      // __typename is required, so the !! throws if the game object lacked it, even when the
      // fragment parsed successfully.
      return UnfollowGameMutation.Game(
        __typename = _typename!!,
        gameModelFragment = gameModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UnfollowGameMutation.Game,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields directly into the current object after __typename rather
      // than under a nested name, which matches how fromJson reads them from the same object.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }
}
