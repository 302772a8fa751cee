/*
 * Parses the global badges response, a nullable list of badge objects under the badges key, and
 * writes it back. Data parses each element through obj(true), which buffers it. Badge reads
 * __typename, rewinds the reader, and then lets the user-badge fragment adapter read the same
 * element again from its start.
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
import tv.twitch.gql.GlobalBadgesQuery
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.fragment.UserBadgeFragmentImpl_ResponseAdapter

object GlobalBadgesQuery_ResponseAdapter {
  object Data : Adapter<GlobalBadgesQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("badges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GlobalBadgesQuery.Data {
      var _badges: List<GlobalBadgesQuery.Badge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null badges value stays null; a non-null list is read element by element, each as a
          // non-null buffered object.
          0 -> _badges = Badge.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GlobalBadgesQuery.Data(
        badges = _badges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalBadgesQuery.Data,
    ) {
      writer.name("badges")
      Badge.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.badges)
    }
  }

  object Badge : Adapter<GlobalBadgesQuery.Badge> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GlobalBadgesQuery.Badge {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Must stay between the first loop and the fragment call. It moves back to the start of the
      // buffered element, which the obj(true) in Data makes possible.
      reader.rewind()
      val _userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)

      // A badge without __typename makes !! throw NullPointerException.
      return GlobalBadgesQuery.Badge(
        __typename = ___typename!!,
        userBadgeFragment = _userBadgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalBadgesQuery.Badge,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename inside the same object.
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }
}
