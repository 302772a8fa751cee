/*
 * Converts the createVideoBookmark mutation result between JSON and Kotlin models. Data holds an
 * optional CreateVideoBookmark, which holds only an optional Error carrying an optional code.
 * Reading walks down those three adapters, each taking its keys through selectName, and writing
 * emits the same keys from the top down.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateVideoBookmarkMutation
import tv.twitch.gql.type.CreateVideoBookmarkErrorCode
import tv.twitch.gql.type.adapter.CreateVideoBookmarkErrorCode_ResponseAdapter

object CreateVideoBookmarkMutation_ResponseAdapter {
  object Data : Adapter<CreateVideoBookmarkMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("createVideoBookmark")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoBookmarkMutation.Data {
      var _createVideoBookmark: CreateVideoBookmarkMutation.CreateVideoBookmark? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing key and an explicit JSON null both leave createVideoBookmark null, so the
          // two cases cannot be told apart after parsing.
          0 -> _createVideoBookmark = CreateVideoBookmark.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateVideoBookmarkMutation.Data(
        createVideoBookmark = _createVideoBookmark
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoBookmarkMutation.Data,
    ) {
      writer.name("createVideoBookmark")
      // The key is always written; a null value becomes JSON null rather than an omitted field.
      CreateVideoBookmark.obj().nullable().toJson(writer, customScalarAdapters, value.createVideoBookmark)
    }
  }

  object CreateVideoBookmark : Adapter<CreateVideoBookmarkMutation.CreateVideoBookmark> {
    /**
     * error is the only field read from the result object; selectName skips any other key in it.
     */
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoBookmarkMutation.CreateVideoBookmark {
      var _error: CreateVideoBookmarkMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateVideoBookmarkMutation.CreateVideoBookmark(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoBookmarkMutation.CreateVideoBookmark,
    ) {
      writer.name("error")
      // The error is also written through nullable(), so a result with no error writes "error":
      // null.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<CreateVideoBookmarkMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoBookmarkMutation.Error {
      var _code: CreateVideoBookmarkErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is wrapped in nullable() and not checked with !!, so an error object whose
          // code is null or missing still parses, with code set to null.
          0 -> _code = CreateVideoBookmarkErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateVideoBookmarkMutation.Error(
        code = _code
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoBookmarkMutation.Error,
    ) {
      writer.name("code")
      // Writes "code": null when value.code is null, keeping the key in the output.
      CreateVideoBookmarkErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
