/*
 * Converts the user-follow query's response to and from Kotlin models. Data reads an optional
 * user, and User reads only __typename itself. User then rewinds and lets the shared
 * UserFollowingInfoFragment adapter parse the whole user object. That rewind is why Data wraps
 * User with obj(true), which buffers the object so it can be read a second time.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.IsFollowingUserQuery
import tv.twitch.gql.fragment.UserFollowingInfoFragment
import tv.twitch.gql.fragment.UserFollowingInfoFragmentImpl_ResponseAdapter

object IsFollowingUserQuery_ResponseAdapter {
  object Data : Adapter<IsFollowingUserQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFollowingUserQuery.Data {
      var user: IsFollowingUserQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is required: User.fromJson calls reader.rewind(), which depends on this
          // buffered copy of the user object.
          0 -> user = User.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return IsFollowingUserQuery.Data(
        user = user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFollowingUserQuery.Data,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.user)
    }
  }


  object User : Adapter<IsFollowingUserQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFollowingUserQuery.User {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns to the start of the user object so the fragment adapter sees all its fields,
      // including any the first loop passed over.
      reader.rewind()
      val userFollowingInfoFragment =
          UserFollowingInfoFragmentImpl_ResponseAdapter.UserFollowingInfoFragment.fromJson(reader,
          customScalarAdapters)
      // __typename!! is checked only after the fragment parse, so a missing typename throws
      // NullPointerException at this point.
      return IsFollowingUserQuery.User(
        __typename = __typename!!,
        userFollowingInfoFragment = userFollowingInfoFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFollowingUserQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Called without obj(), so the fragment adds no wrapper here and its fields are written
      // after __typename in the same object.
      UserFollowingInfoFragmentImpl_ResponseAdapter.UserFollowingInfoFragment.toJson(writer,
          customScalarAdapters, value.userFollowingInfoFragment)
    }
  }
}
