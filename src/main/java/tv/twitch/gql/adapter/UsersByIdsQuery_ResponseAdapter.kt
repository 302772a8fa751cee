/*
 * Parses and writes the response of a users-by-IDs query: Data holds a nullable list of users, and
 * each User reads its __typename, rewinds, and lets the shared user model fragment adapter read
 * the same object. A null users value in the JSON yields a null list, while the list elements are
 * not wrapped in nullable() and are each decoded as a User object.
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
import tv.twitch.gql.UsersByIdsQuery
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.fragment.UserModelFragmentImpl_ResponseAdapter

object UsersByIdsQuery_ResponseAdapter {
  object Data : Adapter<UsersByIdsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("users")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsersByIdsQuery.Data {
      var _users: List<UsersByIdsQuery.User>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each element is buffered as an object with obj(true), the elements are gathered with
          // list(), and nullable() allows the whole list to be null; the buffering is what makes
          // the rewind in User possible.
          0 -> _users = User.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UsersByIdsQuery.Data(
        users = _users
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsersByIdsQuery.Data) {
      writer.name("users")
      User.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.users)
    }
  }

  object User : Adapter<UsersByIdsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsersByIdsQuery.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After rewind the fragment adapter sees the user's fields from the start; a missing
      // __typename throws on !!.
      reader.rewind()
      val _userModelFragment = UserModelFragmentImpl_ResponseAdapter.UserModelFragment.fromJson(reader, customScalarAdapters)

      return UsersByIdsQuery.User(
        __typename = ___typename!!,
        userModelFragment = _userModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsersByIdsQuery.User) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      UserModelFragmentImpl_ResponseAdapter.UserModelFragment.toJson(writer, customScalarAdapters, value.userModelFragment)
    }
  }
}
