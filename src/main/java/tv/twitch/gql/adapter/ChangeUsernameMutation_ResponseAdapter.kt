/*
 * Converts the JSON response of ChangeUsernameMutation into its Data model and back. Data holds a
 * nullable changeUsername object, which holds a nullable error with a required code and a nullable
 * user. User reads only __typename by name, then rewinds the reader so the current user model
 * fragment adapter can parse the same object again. Every caller therefore wraps User in
 * obj(true), which buffers the object so it can be rewound. toJson follows the same path as
 * reading, writing each named key and then the fragment's fields into the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChangeUsernameMutation
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.CurrentUserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.ChangeUsernameErrorCode
import tv.twitch.gql.type.adapter.ChangeUsernameErrorCode_ResponseAdapter

object ChangeUsernameMutation_ResponseAdapter {
  object Data : Adapter<ChangeUsernameMutation.Data> {
    /**
     * The position of each name here is the index selectName returns, and the when branches below
     * match on it.
     */
    val RESPONSE_NAMES: List<String> = listOf("changeUsername")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeUsernameMutation.Data {
      var _changeUsername: ChangeUsernameMutation.ChangeUsername? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null, and plain obj() is enough because
          // ChangeUsername itself never rewinds.
          0 -> _changeUsername = ChangeUsername.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the key never appears, changeUsername stays null rather than failing.
      return ChangeUsernameMutation.Data(
        changeUsername = _changeUsername
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChangeUsernameMutation.Data,
    ) {
      writer.name("changeUsername")
      ChangeUsername.obj().nullable().toJson(writer, customScalarAdapters, value.changeUsername)
    }
  }

  object ChangeUsername : Adapter<ChangeUsernameMutation.ChangeUsername> {
    val RESPONSE_NAMES: List<String> = listOf("error", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeUsernameMutation.ChangeUsername {
      var _error: ChangeUsernameMutation.Error? = null
      var _user: ChangeUsernameMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the user object, which User.fromJson needs for its rewind.
          1 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields may be null; for example, a response carrying only an error leaves user null.
      return ChangeUsernameMutation.ChangeUsername(
        error = _error,
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChangeUsernameMutation.ChangeUsername,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)

      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Error : Adapter<ChangeUsernameMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeUsernameMutation.Error {
      var _code: ChangeUsernameErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = ChangeUsernameErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code!! throws a NullPointerException when an error object arrives without a code, so the
      // code is required whenever error is non-null.
      return ChangeUsernameMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChangeUsernameMutation.Error,
    ) {
      writer.name("code")
      ChangeUsernameErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object User : Adapter<ChangeUsernameMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeUsernameMutation.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has consumed the whole object. Rewinding returns to its start so the
      // fragment adapter sees every field, including those not named in RESPONSE_NAMES.
      reader.rewind()
      val _currentUserModelFragment = CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.fromJson(reader, customScalarAdapters)

      // A user object without __typename makes ___typename!! throw.
      return ChangeUsernameMutation.User(
        __typename = ___typename!!,
        currentUserModelFragment = _currentUserModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChangeUsernameMutation.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written first: the fragment's fields go into the user object right after
      // __typename.
      CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.toJson(writer, customScalarAdapters, value.currentUserModelFragment)
    }
  }
}
