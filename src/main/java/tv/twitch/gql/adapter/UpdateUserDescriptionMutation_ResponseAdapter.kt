/*
 * Converts the description-update mutation's response JSON to and from its model tree. Data holds
 * a nullable updateUser, which holds a nullable error and a nullable user; Error needs a code, and
 * User needs a __typename plus a fragment. Each fromJson loops over its expected field names,
 * stores whatever matches and builds the model once no further listed name is selected. The user
 * object is read through a buffered reader, so the fragment adapter can read the same fields a
 * second time.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserDescriptionMutation
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.CurrentUserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

object UpdateUserDescriptionMutation_ResponseAdapter {
  object Data : Adapter<UpdateUserDescriptionMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDescriptionMutation.Data {
      var _updateUser: UpdateUserDescriptionMutation.UpdateUser? = null

      // selectName returns the index of the next field in RESPONSE_NAMES, and any other result
      // ends the loop. A missing field therefore leaves its variable null: {"updateUser": null}
      // and {} both yield Data(updateUser = null).
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUser = UpdateUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserDescriptionMutation.Data(
        updateUser = _updateUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDescriptionMutation.Data) {
      writer.name("updateUser")
      // nullable() writes JSON null when updateUser is null, so the key is always present in the
      // output.
      UpdateUser.obj().nullable().toJson(writer, customScalarAdapters, value.updateUser)
    }
  }

  object UpdateUser : Adapter<UpdateUserDescriptionMutation.UpdateUser> {
    private val RESPONSE_NAMES: List<String> = listOf("error", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDescriptionMutation.UpdateUser {
      var _error: UpdateUserDescriptionMutation.Error? = null
      var _user: UpdateUserDescriptionMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the user object, which User.fromJson needs so that it can rewind and
          // read the object again.
          1 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserDescriptionMutation.UpdateUser(
        error = _error,
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDescriptionMutation.UpdateUser) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Error : Adapter<UpdateUserDescriptionMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDescriptionMutation.Error {
      var _code: UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is non-null in the model, so an error object without it throws NullPointerException
      // here.
      return UpdateUserDescriptionMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDescriptionMutation.Error) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object User : Adapter<UpdateUserDescriptionMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDescriptionMutation.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding to the start of the buffered user object lets the fragment adapter read the
      // fields again, __typename included, and fill its model from the same JSON.
      reader.rewind()
      val _currentUserModelFragment = CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.fromJson(reader, customScalarAdapters)

      return UpdateUserDescriptionMutation.User(
        __typename = ___typename!!,
        currentUserModelFragment = _currentUserModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDescriptionMutation.User) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before the fragment, so its fields land in the same user object as
      // __typename rather than in a nested object.
      CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.toJson(writer, customScalarAdapters, value.currentUserModelFragment)
    }
  }
}
