/*
 * Converts LeaderboardItemFragment between JSON and its data classes: the item adapter reads rank
 * and score and hands the optional "user" object to the User adapter. fromJson gathers keys, in
 * any order, into nullable locals and builds the object after the loop. toJson writes the keys in
 * a fixed order without braces, which obj() supplies around the nested user.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object LeaderboardItemFragmentImpl_ResponseAdapter {
  object LeaderboardItemFragment : Adapter<tv.twitch.gql.fragment.LeaderboardItemFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(
       "rank", "score", "user"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.LeaderboardItemFragment {
      var rank: Int? = null
      var score: Int? = null
      var user: tv.twitch.gql.fragment.LeaderboardItemFragment.User? = null

      while (true) {
        // selectName maps a key to its index in RESPONSE_NAMES, and any other result ends the
        // loop; a repeated key overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> score = IntAdapter.fromJson(reader, customScalarAdapters)
          // If user is JSON null it stays null, as does a missing key, so
          // {"rank":1,"score":50,"user":null} gives user = null. obj() handles the braces of a
          // user that is present.
          2 -> user =
              LeaderboardItemFragmentImpl_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // rank and score are required: a missing one is still null here and !! throws
      // NullPointerException.
      return tv.twitch.gql.fragment.LeaderboardItemFragment(
        rank = rank!!,
        score = score!!,
        user = user
      )
    }

    /**
     * Output order is always rank, score, user, whatever the input order was; a null user is
     * written as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.LeaderboardItemFragment
    ) {
      writer.name("rank")
      IntAdapter.toJson(writer, customScalarAdapters, value.rank)
      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
      writer.name("user")
      LeaderboardItemFragmentImpl_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Reads the nested user object; through obj() the reader is already inside its braces when
   * fromJson starts.
   */
  object User : Adapter<tv.twitch.gql.fragment.LeaderboardItemFragment.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
       "id", "displayName"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.LeaderboardItemFragment.User {
      var id_: String? = null
      var displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id_ = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both id and displayName must be present, or !! throws NullPointerException.
      return tv.twitch.gql.fragment.LeaderboardItemFragment.User(
        id = id_!!,
        displayName = displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.LeaderboardItemFragment.User
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
