/*
 * Converts the logged-in user query response between JSON and its model. Data holds an optional
 * currentUser. CurrentUser reads its __typename, then parses the same buffered object twice more,
 * once for each of two fragment adapters. Writing reverses this: __typename first, then both
 * fragments' fields into one object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.LoggedInUserQuery
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.CurrentUserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.UserAccountModelFragment
import tv.twitch.gql.fragment.UserAccountModelFragmentImpl_ResponseAdapter

object LoggedInUserQuery_ResponseAdapter {
  object Data : Adapter<LoggedInUserQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggedInUserQuery.Data {
      var _currentUser: LoggedInUserQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers currentUser so CurrentUser.fromJson can rewind over it, and
          // nullable() lets a null currentUser through as null.
          0 -> _currentUser = CurrentUser.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LoggedInUserQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoggedInUserQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<LoggedInUserQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggedInUserQuery.CurrentUser {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each rewind returns the reader to the start of the object. Without it, the fragment
      // adapter would begin at the end of the object and find no fields.
      reader.rewind()
      val _currentUserModelFragment = CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.fromJson(reader, customScalarAdapters)

      // A second rewind is needed because the first fragment pass consumed the object. The two
      // fragments each read the same fields on their own.
      reader.rewind()
      val _userAccountModelFragment = UserAccountModelFragmentImpl_ResponseAdapter.UserAccountModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: if the response lacks it, !! throws NullPointerException, even
      // though both fragments have already been parsed.
      return LoggedInUserQuery.CurrentUser(
        __typename = ___typename!!,
        currentUserModelFragment = _currentUserModelFragment,
        userAccountModelFragment = _userAccountModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoggedInUserQuery.CurrentUser) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Both fragments write their fields into the same JSON object after __typename, in the order
      // fromJson read them.
      CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.toJson(writer, customScalarAdapters, value.currentUserModelFragment)

      UserAccountModelFragmentImpl_ResponseAdapter.UserAccountModelFragment.toJson(writer, customScalarAdapters, value.userAccountModelFragment)
    }
  }
}
