/*
 * Converts the JSON response of FollowedGamesQuery into its nested Kotlin model and back, with one
 * adapter object per level: Data holds currentUser, currentUser holds followedGames, and
 * followedGames holds a list of nodes. Each fromJson loops on selectName against its
 * RESPONSE_NAMES and stores a field when the index matches. The loop stops at -1, which selectName
 * returns once the object has no further matching key. A Node reads only __typename itself and
 * takes its other fields from GameModelFragment, which re-reads the same JSON object after a
 * rewind. Each toJson writes the same fields, in the same shape.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.FollowedGamesQuery
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter

object FollowedGamesQuery_ResponseAdapter {
  object Data : Adapter<FollowedGamesQuery.Data> {
    /**
     * The index of each name in this list is what the when branches in fromJson match on, so
     * reordering the list means changing those branches too.
     */
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedGamesQuery.Data {
      var _currentUser: FollowedGamesQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing key both leave currentUser null, because nullable() accepts
          // null and the variable starts out as null.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedGamesQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedGamesQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<FollowedGamesQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("followedGames")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedGamesQuery.CurrentUser {
      var _followedGames: FollowedGamesQuery.FollowedGames? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedGames = FollowedGames.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedGamesQuery.CurrentUser(
        followedGames = _followedGames
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedGamesQuery.CurrentUser,
    ) {
      writer.name("followedGames")
      FollowedGames.obj().nullable().toJson(writer, customScalarAdapters, value.followedGames)
    }
  }

  object FollowedGames : Adapter<FollowedGamesQuery.FollowedGames> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedGamesQuery.FollowedGames {
      var _nodes: List<FollowedGamesQuery.Node?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node so that Node.fromJson can rewind it. Both the list and
          // each element may be null: for example, [null, {...}] gives a two-item list whose first
          // entry is null.
          0 -> _nodes = Node.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedGamesQuery.FollowedGames(
        nodes = _nodes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedGamesQuery.FollowedGames,
    ) {
      writer.name("nodes")
      Node.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<FollowedGamesQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedGamesQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding goes back to the start of the buffered node, so the fragment adapter sees every
      // field, including __typename, and not only what follows the loop.
      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      // A node without __typename fails here with a NullPointerException.
      return FollowedGamesQuery.Node(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedGamesQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before this call, so the fragment's fields go into the same JSON object
      // as __typename.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }
}
