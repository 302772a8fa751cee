/*
 * Translates the response of CreateRaidMutation between JSON and Kotlin models. Data reads
 * createRaid, whose adapter reads an optional error and optional notices. Error holds a required
 * CreateRaidErrorCode. Notices holds two required booleans. Each fromJson collects matched keys
 * into nullable locals and then constructs the model. Each toJson writes the keys back in
 * RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateRaidMutation
import tv.twitch.gql.type.CreateRaidErrorCode
import tv.twitch.gql.type.adapter.CreateRaidErrorCode_ResponseAdapter

object CreateRaidMutation_ResponseAdapter {
  object Data : Adapter<CreateRaidMutation.Data> {
    /**
     * Key positions in this list are the numbers selectName reports to the when below.
     */
    val RESPONSE_NAMES: List<String> = listOf("createRaid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRaidMutation.Data {
      var _createRaid: CreateRaidMutation.CreateRaid? = null

      // Reading stops when selectName finds no further listed key. Keys may appear in any order.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() handles the braces of the nested object, and nullable() maps a JSON null to a
          // null field.
          0 -> _createRaid = CreateRaid.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateRaidMutation.Data(
        createRaid = _createRaid
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateRaidMutation.Data,
    ) {
      writer.name("createRaid")
      CreateRaid.obj().nullable().toJson(writer, customScalarAdapters, value.createRaid)
    }
  }

  object CreateRaid : Adapter<CreateRaidMutation.CreateRaid> {
    /**
     * error is index 0 and notices is index 1, matching the branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("error", "notices")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRaidMutation.CreateRaid {
      var _error: CreateRaidMutation.Error? = null
      var _notices: CreateRaidMutation.Notices? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Either object may be null or absent, and the model then holds null for it.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _notices = Notices.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateRaidMutation.CreateRaid(
        error = _error,
        notices = _notices
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateRaidMutation.CreateRaid,
    ) {
      // Both keys are always written, with JSON null for a missing object.
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)

      writer.name("notices")
      Notices.obj().nullable().toJson(writer, customScalarAdapters, value.notices)
    }
  }

  object Error : Adapter<CreateRaidMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRaidMutation.Error {
      var _code: CreateRaidErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CreateRaidErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required. An error object without a code key leaves _code null, and !! throws a
      // NullPointerException.
      return CreateRaidMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateRaidMutation.Error,
    ) {
      writer.name("code")
      CreateRaidErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object Notices : Adapter<CreateRaidMutation.Notices> {
    /**
     * Both booleans are required, in this index order: isMature is 0 and hasRestrictedChat is 1.
     */
    val RESPONSE_NAMES: List<String> = listOf("isMature", "hasRestrictedChat")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRaidMutation.Notices {
      var _isMature: Boolean? = null
      var _hasRestrictedChat: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter does not accept null, unlike the nullable wrappers used elsewhere in
          // this file.
          0 -> _isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasRestrictedChat = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If either key is missing, !! throws. For example, {"isMature": true} alone fails on
      // hasRestrictedChat, while {"isMature": true, "hasRestrictedChat": false} builds
      // Notices(true, false).
      return CreateRaidMutation.Notices(
        isMature = _isMature!!,
        hasRestrictedChat = _hasRestrictedChat!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateRaidMutation.Notices,
    ) {
      writer.name("isMature")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)

      writer.name("hasRestrictedChat")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasRestrictedChat)
    }
  }
}
