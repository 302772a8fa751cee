/*
 * Parses and re-serialises the unblock-user mutation response through three nested adapters. Data
 * holds an optional unblockUser object, UnblockUser holds a required targetUser, and TargetUser
 * holds the required id string. Unlike the nullable layers, targetUser is read with obj() but
 * without nullable(), so it is expected to be a JSON object rather than null. Writing emits the
 * same keys in the same nesting.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnblockUserMutation

object UnblockUserMutation_ResponseAdapter {
  object Data : Adapter<UnblockUserMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("unblockUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnblockUserMutation.Data {
      var _unblockUser: UnblockUserMutation.UnblockUser? = null

      // Reads keys until selectName returns something other than index 0, storing the object
      // whenever the unblockUser key matches.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unblockUser = UnblockUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnblockUserMutation.Data(
        unblockUser = _unblockUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnblockUserMutation.Data) {
      writer.name("unblockUser")
      UnblockUser.obj().nullable().toJson(writer, customScalarAdapters, value.unblockUser)
    }
  }

  object UnblockUser : Adapter<UnblockUserMutation.UnblockUser> {
    private val RESPONSE_NAMES: List<String> = listOf("targetUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnblockUserMutation.UnblockUser {
      var _targetUser: UnblockUserMutation.TargetUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() wrapper here, so the value must be an object, matching the
          // non-null targetUser property.
          0 -> _targetUser = TargetUser.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the targetUser key never appears, the !! throws a NullPointerException and the whole
      // parse fails.
      return UnblockUserMutation.UnblockUser(
        targetUser = _targetUser!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnblockUserMutation.UnblockUser) {
      writer.name("targetUser")
      TargetUser.obj().toJson(writer, customScalarAdapters, value.targetUser)
    }
  }

  object TargetUser : Adapter<UnblockUserMutation.TargetUser> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnblockUserMutation.TargetUser {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id key likewise throws at the !!, so every parsed TargetUser has a non-null id.
      return UnblockUserMutation.TargetUser(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnblockUserMutation.TargetUser) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
