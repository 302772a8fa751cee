/*
 * Parses and writes the JSON response of a follow-user mutation through a chain of nested
 * adapters. Data holds an optional followUser. followUser holds an optional follow result and an
 * optional error, and the error carries a required code. Each fromJson loops over the object's
 * fields by name and keeps each value in a local until the loop ends, then builds the model from
 * those locals. Each toJson writes every field name in the fixed order of RESPONSE_NAMES, writing
 * null for absent nullable values.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.FollowUserMutation
import tv.twitch.gql.type.FollowUserErrorCode
import tv.twitch.gql.type.adapter.FollowUserErrorCode_ResponseAdapter

object FollowUserMutation_ResponseAdapter {
  object Data : Adapter<FollowUserMutation.Data> {
    /**
     * A field's position in this list is the index that selectName returns and that the when
     * branches below match on.
     */
    val RESPONSE_NAMES: List<String> = listOf("followUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserMutation.Data {
      var _followUser: FollowUserMutation.FollowUser? = null

      // selectName gives the index of the next field found in RESPONSE_NAMES. Any result not
      // handled by a branch breaks the loop, and a field never seen stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter so that it reads the enclosing JSON object, and nullable()
          // turns a JSON null into a null followUser instead of a parse attempt.
          0 -> _followUser = FollowUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowUserMutation.Data(
        followUser = _followUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowUserMutation.Data,
    ) {
      // The name is written even when followUser is null, so the output always carries the key.
      writer.name("followUser")
      FollowUser.obj().nullable().toJson(writer, customScalarAdapters, value.followUser)
    }
  }

  object FollowUser : Adapter<FollowUserMutation.FollowUser> {
    /**
     * Index 0 maps to follow and index 1 to error. A response may carry either one, both or
     * neither, since both are nullable.
     */
    val RESPONSE_NAMES: List<String> = listOf("follow", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserMutation.FollowUser {
      var _follow: FollowUserMutation.Follow? = null
      var _error: FollowUserMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _follow = Follow.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowUserMutation.FollowUser(
        follow = _follow,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowUserMutation.FollowUser,
    ) {
      // follow is written before error, matching RESPONSE_NAMES, and each is written as null when
      // absent.
      writer.name("follow")
      Follow.obj().nullable().toJson(writer, customScalarAdapters, value.follow)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Follow : Adapter<FollowUserMutation.Follow> {
    val RESPONSE_NAMES: List<String> = listOf("disableNotifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserMutation.Follow {
      var _disableNotifications: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts a JSON null, so disableNotifications can be null even
          // when follow is present.
          0 -> _disableNotifications = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowUserMutation.Follow(
        disableNotifications = _disableNotifications
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowUserMutation.Follow,
    ) {
      writer.name("disableNotifications")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disableNotifications)
    }
  }

  object Error : Adapter<FollowUserMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserMutation.Error {
      var _code: FollowUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is decoded through the enum's own response adapter rather than as a plain
          // string.
          0 -> _code = FollowUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required in the model, so an error object without a code field makes the !! throw
      // NullPointerException.
      return FollowUserMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowUserMutation.Error,
    ) {
      writer.name("code")
      FollowUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
