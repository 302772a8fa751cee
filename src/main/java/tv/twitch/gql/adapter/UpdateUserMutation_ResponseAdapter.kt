/*
 * Converts the user-update mutation's response JSON to and from a model tree. Data wraps a
 * nullable updateUser, which holds a nullable error with a required code and a nullable user. The
 * user has a required __typename and two fragments, each parsed from the same buffered JSON
 * object. Each fromJson collects its listed fields in a loop, then builds the model; each toJson
 * writes the fields back in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserMutation
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.CurrentUserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.UserAccountModelFragment
import tv.twitch.gql.fragment.UserAccountModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

object UpdateUserMutation_ResponseAdapter {
  object Data : Adapter<UpdateUserMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserMutation.Data {
      var _updateUser: UpdateUserMutation.UpdateUser? = null

      // selectName yields the index of the next listed field; any other value ends the loop.
      // {"updateUser": null} and an empty object both give Data(updateUser = null).
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUser = UpdateUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserMutation.Data(
        updateUser = _updateUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserMutation.Data) {
      writer.name("updateUser")
      // nullable() emits JSON null for a null updateUser, so the key is never dropped.
      UpdateUser.obj().nullable().toJson(writer, customScalarAdapters, value.updateUser)
    }
  }

  object UpdateUser : Adapter<UpdateUserMutation.UpdateUser> {
    private val RESPONSE_NAMES: List<String> = listOf("error", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserMutation.UpdateUser {
      var _error: UpdateUserMutation.Error? = null
      var _user: UpdateUserMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the user object so that User.fromJson can rewind it twice, once for
          // each fragment.
          1 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserMutation.UpdateUser(
        error = _error,
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserMutation.UpdateUser) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Error : Adapter<UpdateUserMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserMutation.Error {
      var _code: UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The model requires code, so an error object lacking it throws NullPointerException here.
      return UpdateUserMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserMutation.Error) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object User : Adapter<UpdateUserMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserMutation.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first rewind returns to the start of the buffered user object, already consumed for
      // __typename, so the current-user fragment can read its fields.
      reader.rewind()
      val _currentUserModelFragment = CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.fromJson(reader, customScalarAdapters)

      // A second rewind is needed because the previous fragment read left the reader at the end of
      // the object. Without it, the account fragment would start past every field.
      reader.rewind()
      val _userAccountModelFragment = UserAccountModelFragmentImpl_ResponseAdapter.UserAccountModelFragment.fromJson(reader, customScalarAdapters)

      return UpdateUserMutation.User(
        __typename = ___typename!!,
        currentUserModelFragment = _currentUserModelFragment,
        userAccountModelFragment = _userAccountModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserMutation.User) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Both fragments write into the same user object with no name of their own, in the order
      // current-user then account, after __typename.
      CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.toJson(writer, customScalarAdapters, value.currentUserModelFragment)

      UserAccountModelFragmentImpl_ResponseAdapter.UserAccountModelFragment.toJson(writer, customScalarAdapters, value.userAccountModelFragment)
    }
  }
}
