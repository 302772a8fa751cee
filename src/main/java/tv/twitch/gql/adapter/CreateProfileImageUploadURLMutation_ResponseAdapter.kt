/*
 * Maps the JSON response of CreateProfileImageUploadURLMutation to its Kotlin models and back.
 * Data handles the top-level createProfileImageUploadURL field. CreateProfileImageUploadURL
 * handles the upload identifiers plus an optional error. Error decodes that error's code into a
 * UserImageUploadURLErrorCode. Every fromJson follows the same pattern: nullable locals filled as
 * selectName matches keys from RESPONSE_NAMES, then a single model construction. Every toJson
 * emits those keys back in list order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateProfileImageUploadURLMutation
import tv.twitch.gql.type.UserImageUploadURLErrorCode
import tv.twitch.gql.type.adapter.UserImageUploadURLErrorCode_ResponseAdapter

object CreateProfileImageUploadURLMutation_ResponseAdapter {
  object Data : Adapter<CreateProfileImageUploadURLMutation.Data> {
    /**
     * The list position of each key is the number that selectName returns to the when below.
     */
    val RESPONSE_NAMES: List<String> = listOf("createProfileImageUploadURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileImageUploadURLMutation.Data {
      var _createProfileImageUploadURL: CreateProfileImageUploadURLMutation.CreateProfileImageUploadURL? = null

      // The loop stops once selectName reports no further listed key, so key order in the JSON
      // does not matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nested object is opened and closed by obj(), and a JSON null yields a null field
          // through nullable().
          0 -> _createProfileImageUploadURL = CreateProfileImageUploadURL.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The field stays null if the key was absent.
      return CreateProfileImageUploadURLMutation.Data(
        createProfileImageUploadURL = _createProfileImageUploadURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateProfileImageUploadURLMutation.Data,
    ) {
      writer.name("createProfileImageUploadURL")
      // A null value is written out as JSON null, so the key is always present.
      CreateProfileImageUploadURL.obj().nullable().toJson(writer, customScalarAdapters, value.createProfileImageUploadURL)
    }
  }

  object CreateProfileImageUploadURL : Adapter<CreateProfileImageUploadURLMutation.CreateProfileImageUploadURL> {
    val RESPONSE_NAMES: List<String> = listOf("uploadID", "uploadURL", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileImageUploadURLMutation.CreateProfileImageUploadURL {
      var _uploadID: String? = null
      var _uploadURL: String? = null
      var _error: CreateProfileImageUploadURLMutation.Error? = null

      // A later duplicate of a key simply replaces the value read earlier.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null, so either string may be missing or null
          // without error.
          0 -> _uploadID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uploadURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateProfileImageUploadURLMutation.CreateProfileImageUploadURL(
        uploadID = _uploadID,
        uploadURL = _uploadURL,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateProfileImageUploadURLMutation.CreateProfileImageUploadURL,
    ) {
      // Keys are written as uploadID, uploadURL, error, each even when its value is null.
      writer.name("uploadID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uploadID)

      writer.name("uploadURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uploadURL)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<CreateProfileImageUploadURLMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileImageUploadURLMutation.Error {
      var _code: UserImageUploadURLErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UserImageUploadURLErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing code leaves _code null, and !! then throws a NullPointerException that fails the
      // entire response.
      return CreateProfileImageUploadURLMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateProfileImageUploadURLMutation.Error,
    ) {
      writer.name("code")
      UserImageUploadURLErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
