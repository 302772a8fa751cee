/*
 * Converts the display-name mutation's response JSON to and from a model tree. Data wraps a
 * nullable updateUser, which holds a nullable error and a nullable user; Error carries a required
 * code, and User carries a required __typename, optional settings and a fragment read from the
 * same JSON object. Parsing descends from Data.fromJson through each nested adapter: obj() opens
 * and closes each JSON object, and nullable() passes JSON null through as null. Each toJson writes
 * the fields in the same order that fromJson reads them.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserDisplayNameMutation
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.CurrentUserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.LanguageTag
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.adapter.LanguageTag_ResponseAdapter
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

object UpdateUserDisplayNameMutation_ResponseAdapter {
  object Data : Adapter<UpdateUserDisplayNameMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDisplayNameMutation.Data {
      var _updateUser: UpdateUserDisplayNameMutation.UpdateUser? = null

      // The loop runs while selectName matches a listed name; any other result ends it, and the
      // model is built from whatever was set. An absent updateUser field therefore gives the same
      // result as an explicit null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUser = UpdateUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserDisplayNameMutation.Data(
        updateUser = _updateUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDisplayNameMutation.Data) {
      writer.name("updateUser")
      UpdateUser.obj().nullable().toJson(writer, customScalarAdapters, value.updateUser)
    }
  }

  object UpdateUser : Adapter<UpdateUserDisplayNameMutation.UpdateUser> {
    private val RESPONSE_NAMES: List<String> = listOf("error", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDisplayNameMutation.UpdateUser {
      var _error: UpdateUserDisplayNameMutation.Error? = null
      var _user: UpdateUserDisplayNameMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // The user object is buffered by obj(true) because User.fromJson rewinds it to hand the
          // same fields to the fragment adapter.
          1 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserDisplayNameMutation.UpdateUser(
        error = _error,
        user = _user
      )
    }

    /**
     * error and user are both always written, as null when absent, so the output carries the same
     * two keys the parser looks for.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDisplayNameMutation.UpdateUser) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Error : Adapter<UpdateUserDisplayNameMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDisplayNameMutation.Error {
      var _code: UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is non-null in the model, so an error object without a code fails here with
      // NullPointerException.
      return UpdateUserDisplayNameMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDisplayNameMutation.Error) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object User : Adapter<UpdateUserDisplayNameMutation.User> {
    /**
     * Only these two fields are stored by name here; the fragment adapter reads the object again
     * after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "settings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDisplayNameMutation.User {
      var ___typename: String? = null
      var _settings: UpdateUserDisplayNameMutation.Settings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _settings = Settings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() moves back to the start of the buffered user object, which the loop above has
      // already consumed, so the fragment adapter can select its own fields from the beginning.
      reader.rewind()
      val _currentUserModelFragment = CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, so a user object without it throws NullPointerException when the
      // model is built.
      return UpdateUserDisplayNameMutation.User(
        __typename = ___typename!!,
        settings = _settings,
        currentUserModelFragment = _currentUserModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDisplayNameMutation.User) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("settings")
      Settings.obj().nullable().toJson(writer, customScalarAdapters, value.settings)

      // The fragment's fields are written directly into the same user object after settings, with
      // no enclosing field name.
      CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.toJson(writer, customScalarAdapters, value.currentUserModelFragment)
    }
  }

  object Settings : Adapter<UpdateUserDisplayNameMutation.Settings> {
    private val RESPONSE_NAMES: List<String> = listOf("preferredLanguageTag")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDisplayNameMutation.Settings {
      var _preferredLanguageTag: LanguageTag? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // preferredLanguageTag may be JSON null, so the tag adapter is wrapped in nullable().
          // For example, {"preferredLanguageTag": null} yields Settings(preferredLanguageTag =
          // null).
          0 -> _preferredLanguageTag = LanguageTag_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserDisplayNameMutation.Settings(
        preferredLanguageTag = _preferredLanguageTag
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDisplayNameMutation.Settings) {
      writer.name("preferredLanguageTag")
      LanguageTag_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.preferredLanguageTag)
    }
  }
}
