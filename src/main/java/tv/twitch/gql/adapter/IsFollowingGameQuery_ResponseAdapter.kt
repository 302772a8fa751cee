/*
 * Converts the game-follow query's response to and from Kotlin models along a single chain: Data
 * to game, game to self, self to follow, and follow to followedAt. Each level is read by its own
 * adapter through obj(false).nullable(), so a JSON null at any level stops the chain there with a
 * null field. Nothing here rewinds, so no buffering is needed. Only followedAt is required once
 * its follow object is present. It is a Time custom scalar whose conversion comes from the adapter
 * that customScalarAdapters supplies for Time.type, held as a String.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.IsFollowingGameQuery
import tv.twitch.gql.type.Time

object IsFollowingGameQuery_ResponseAdapter {
  object Data : Adapter<IsFollowingGameQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFollowingGameQuery.Data {
      var game: IsFollowingGameQuery.Game? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) reads game as a plain, unbuffered object; when game is null, nothing deeper
          // is parsed and Data.game is null.
          0 -> game = Game.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return IsFollowingGameQuery.Data(
        game = game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFollowingGameQuery.Data,
    ) {
      writer.name("game")
      // Writes "game" followed by either the nested object or JSON null.
      Game.obj(false).nullable().toJson(writer,
          customScalarAdapters, value.game)
    }
  }

  object Game : Adapter<IsFollowingGameQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFollowingGameQuery.Game {
      var self: IsFollowingGameQuery.Self? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Same pattern one level down: a null self leaves Game.self null.
          0 -> self = Self.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return IsFollowingGameQuery.Game(
        self = self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFollowingGameQuery.Game,
    ) {
      writer.name("self")
      Self.obj(false).nullable().toJson(writer,
          customScalarAdapters, value.self)
    }
  }


  object Self : Adapter<IsFollowingGameQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("follow")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFollowingGameQuery.Self {
      var follow: IsFollowingGameQuery.Follow? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null follow is accepted and leaves Self.follow null; only a present follow object
          // must carry followedAt.
          0 -> follow = Follow.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return IsFollowingGameQuery.Self(
        follow = follow
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFollowingGameQuery.Self,
    ) {
      writer.name("follow")
      Follow.obj(false).nullable().toJson(writer,
          customScalarAdapters, value.follow)
    }
  }

  object Follow : Adapter<IsFollowingGameQuery.Follow> {
    private val RESPONSE_NAMES: List<String> = listOf("followedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFollowingGameQuery.Follow {
      var followedAt: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The Time adapter is looked up from customScalarAdapters on every read and typed as
          // String, so whatever adapter is registered for Time.type decides how this value is
          // parsed.
          0 -> followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // followedAt!! throws NullPointerException when a follow object lacks the key, even though a
      // null follow one level up is allowed.
      return IsFollowingGameQuery.Follow(
        followedAt = followedAt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFollowingGameQuery.Follow,
    ) {
      writer.name("followedAt")
      // Uses the same lookup as fromJson, so the value is written in the format the registered
      // Time adapter produces.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters,
          value.followedAt)
    }
  }
}
