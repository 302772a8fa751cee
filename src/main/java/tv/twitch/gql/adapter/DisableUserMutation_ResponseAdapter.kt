/*
 * Handles the DisableUserMutation response, whose disableUserAccount payload carries an error
 * object and a user object, each of which may be null. Data delegates to DisableUserAccount, which
 * dispatches on two names to Error and User; Error reads a required code through
 * DisableUserAccountErrorCode_ResponseAdapter, and User reads a required id and displayName.
 * Serialization writes error before user, matching the order of RESPONSE_NAMES.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DisableUserMutation
import tv.twitch.gql.type.DisableUserAccountErrorCode
import tv.twitch.gql.type.adapter.DisableUserAccountErrorCode_ResponseAdapter

object DisableUserMutation_ResponseAdapter {
  object Data : Adapter<DisableUserMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("disableUserAccount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableUserMutation.Data {
      var _disableUserAccount: DisableUserMutation.DisableUserAccount? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _disableUserAccount = DisableUserAccount.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DisableUserMutation.Data(
        disableUserAccount = _disableUserAccount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DisableUserMutation.Data,
    ) {
      writer.name("disableUserAccount")
      DisableUserAccount.obj().nullable().toJson(writer, customScalarAdapters, value.disableUserAccount)
    }
  }

  object DisableUserAccount : Adapter<DisableUserMutation.DisableUserAccount> {
    /**
     * selectName returns 0 for error and 1 for user whichever comes first in the JSON; for example
     * {"user":{...},"error":null} sets user on the first pass and error on the second.
     */
    val RESPONSE_NAMES: List<String> = listOf("error", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableUserMutation.DisableUserAccount {
      var _error: DisableUserMutation.Error? = null
      var _user: DisableUserMutation.User? = null

      // The loop ends when selectName gives an index other than 0 or 1; keys missing from the
      // response leave their variable at null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DisableUserMutation.DisableUserAccount(
        error = _error,
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DisableUserMutation.DisableUserAccount,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)

      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Error : Adapter<DisableUserMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableUserMutation.Error {
      var _code: DisableUserAccountErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is decoded as the DisableUserAccountErrorCode enum by its own adapter rather
          // than as a plain string.
          0 -> _code = DisableUserAccountErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An error object without a code fails here with a NullPointerException from !!.
      return DisableUserMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DisableUserMutation.Error,
    ) {
      writer.name("code")
      DisableUserAccountErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object User : Adapter<DisableUserMutation.User> {
    /**
     * Both names are non-null in the model, so each has to appear in the user object.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableUserMutation.User {
      var _id: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If either id or displayName was absent, !! throws and no User is built.
      return DisableUserMutation.User(
        id = _id!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DisableUserMutation.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
