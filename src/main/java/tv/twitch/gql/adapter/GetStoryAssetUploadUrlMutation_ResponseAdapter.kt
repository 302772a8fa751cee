/*
 * Converts the result of GetStoryAssetUploadUrlMutation between JSON and Kotlin. Data holds the
 * optional getStoryAssetUploadURL object, which carries three nullable strings (uploadID,
 * uploadURL and assetKey) and an optional error. The error's only field is a required code enum,
 * read through its own adapter. No fragment re-reads any of these objects, so none of them is
 * buffered or rewound.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetStoryAssetUploadUrlMutation
import tv.twitch.gql.type.GetStoryAssetUploadURLErrorCode
import tv.twitch.gql.type.adapter.GetStoryAssetUploadURLErrorCode_ResponseAdapter

object GetStoryAssetUploadUrlMutation_ResponseAdapter {
  object Data : Adapter<GetStoryAssetUploadUrlMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("getStoryAssetUploadURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoryAssetUploadUrlMutation.Data {
      var _getStoryAssetUploadURL: GetStoryAssetUploadUrlMutation.GetStoryAssetUploadURL? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing result object gives Data(getStoryAssetUploadURL = null).
          0 -> _getStoryAssetUploadURL = GetStoryAssetUploadURL.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetStoryAssetUploadUrlMutation.Data(
        getStoryAssetUploadURL = _getStoryAssetUploadURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStoryAssetUploadUrlMutation.Data,
    ) {
      writer.name("getStoryAssetUploadURL")
      GetStoryAssetUploadURL.obj().nullable().toJson(writer, customScalarAdapters, value.getStoryAssetUploadURL)
    }
  }

  object GetStoryAssetUploadURL : Adapter<GetStoryAssetUploadUrlMutation.GetStoryAssetUploadURL> {
    /**
     * The position of each name in this list gives the when branch index below: 0 uploadID, 1
     * uploadURL, 2 assetKey, 3 error.
     */
    val RESPONSE_NAMES: List<String> = listOf("uploadID", "uploadURL", "assetKey", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoryAssetUploadUrlMutation.GetStoryAssetUploadURL {
      var _uploadID: String? = null
      var _uploadURL: String? = null
      var _assetKey: String? = null
      var _error: GetStoryAssetUploadUrlMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null, so a response that carries only an error
          // parses with all three strings null.
          0 -> _uploadID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uploadURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // An error that is present is read as an object, and a JSON null here leaves error null.
          3 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, because every field may be null or absent, so the result is built
      // from whichever subset arrived.
      return GetStoryAssetUploadUrlMutation.GetStoryAssetUploadURL(
        uploadID = _uploadID,
        uploadURL = _uploadURL,
        assetKey = _assetKey,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStoryAssetUploadUrlMutation.GetStoryAssetUploadURL,
    ) {
      writer.name("uploadID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uploadID)

      writer.name("uploadURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uploadURL)

      writer.name("assetKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.assetKey)

      writer.name("error")
      // Null fields are written as JSON null, so all four keys always appear in the output.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<GetStoryAssetUploadUrlMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoryAssetUploadUrlMutation.Error {
      var _code: GetStoryAssetUploadURLErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // GetStoryAssetUploadURLErrorCode_ResponseAdapter turns the JSON value into the enum,
          // and it decides how an unrecognized code is handled.
          0 -> _code = GetStoryAssetUploadURLErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required whenever an error object is present, so an error object without code
      // throws here.
      return GetStoryAssetUploadUrlMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStoryAssetUploadUrlMutation.Error,
    ) {
      writer.name("code")
      GetStoryAssetUploadURLErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
