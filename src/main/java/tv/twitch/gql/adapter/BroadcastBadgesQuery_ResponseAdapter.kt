/*
 * Converts the JSON response of BroadcastBadgesQuery to and from its Kotlin model, with one
 * adapter per nesting level. fromJson goes from Data to an optional User, then to an optional list
 * of optional BroadcastBadge entries. Each badge pairs its __typename with a UserBadgeFragment
 * read from the same JSON object. toJson walks the same tree and writes members in a fixed order,
 * while reading accepts any order because members are matched by name.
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
import tv.twitch.gql.BroadcastBadgesQuery
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.fragment.UserBadgeFragmentImpl_ResponseAdapter

object BroadcastBadgesQuery_ResponseAdapter {
  object Data : Adapter<BroadcastBadgesQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BroadcastBadgesQuery.Data {
      var _user: BroadcastBadgesQuery.User? = null

      // selectName gives the index of the next member whose name is in RESPONSE_NAMES, and any
      // other result ends the loop. If "user" never appears, _user stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BroadcastBadgesQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BroadcastBadgesQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<BroadcastBadgesQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("broadcastBadges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BroadcastBadgesQuery.User {
      var _broadcastBadges: List<BroadcastBadgesQuery.BroadcastBadge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each badge object so that BroadcastBadge.fromJson can rewind and
          // read it twice. A JSON null for the array gives a null list, and a null entry gives a
          // null element.
          0 -> _broadcastBadges = BroadcastBadge.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BroadcastBadgesQuery.User(
        broadcastBadges = _broadcastBadges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BroadcastBadgesQuery.User,
    ) {
      writer.name("broadcastBadges")
      BroadcastBadge.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.broadcastBadges)
    }
  }

  object BroadcastBadge : Adapter<BroadcastBadgesQuery.BroadcastBadge> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BroadcastBadgesQuery.BroadcastBadge {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding goes back to the start of the buffered badge object, so the fragment adapter
      // sees all of its members. This depends on User reading badges through obj(true).
      reader.rewind()
      val _userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)

      // If __typename was missing, the !! throws NullPointerException and the whole parse fails.
      return BroadcastBadgesQuery.BroadcastBadge(
        __typename = ___typename!!,
        userBadgeFragment = _userBadgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BroadcastBadgesQuery.BroadcastBadge,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter is called without obj(), so no extra object wrapper is written here.
      // Its output goes into the badge object, after __typename.
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }
}
