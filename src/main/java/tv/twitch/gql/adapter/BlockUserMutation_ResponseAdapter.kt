/*
 * Reads and writes the BlockUserMutation response. Data holds an optional blockUser result, which
 * holds a required targetUser with a required id. Each fromJson loops over selectName to collect
 * fields and then builds the model, and each toJson writes the same keys back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BlockUserMutation

object BlockUserMutation_ResponseAdapter {
  object Data : Adapter<BlockUserMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("blockUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BlockUserMutation.Data {
      var _blockUser: BlockUserMutation.BlockUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // blockUser is read with nullable(), so a null mutation result gives Data.blockUser =
          // null instead of an error.
          0 -> _blockUser = BlockUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BlockUserMutation.Data(
        blockUser = _blockUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BlockUserMutation.Data,
    ) {
      writer.name("blockUser")
      BlockUser.obj().nullable().toJson(writer, customScalarAdapters, value.blockUser)
    }
  }

  object BlockUser : Adapter<BlockUserMutation.BlockUser> {
    val RESPONSE_NAMES: List<String> = listOf("targetUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BlockUserMutation.BlockUser {
      var _targetUser: BlockUserMutation.TargetUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() wrapper here, so targetUser must be a JSON object whenever
          // blockUser is present.
          0 -> _targetUser = TargetUser.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If targetUser never appeared, the !! throws NullPointerException and parsing of the whole
      // response fails.
      return BlockUserMutation.BlockUser(
        targetUser = _targetUser!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BlockUserMutation.BlockUser,
    ) {
      writer.name("targetUser")
      // targetUser is written without nullable(), which matches the non-null targetUser field.
      TargetUser.obj().toJson(writer, customScalarAdapters, value.targetUser)
    }
  }

  object TargetUser : Adapter<BlockUserMutation.TargetUser> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BlockUserMutation.TargetUser {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required, so an object without it throws NullPointerException here.
      return BlockUserMutation.TargetUser(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BlockUserMutation.TargetUser,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
