/*
 * Converts the JSON response of CreateProfileBannerImageUploadURLMutation to and from its Kotlin
 * model classes. Data reads the top-level createProfileBannerImageUploadURL field and passes its
 * object to CreateProfileBannerImageUploadURL. That adapter reads uploadID, uploadURL and a nested
 * error, which Error turns into a UserImageUploadURLErrorCode. Each fromJson gathers fields into
 * local nullable variables as selectName matches keys against its RESPONSE_NAMES, then builds the
 * model. Each toJson writes the same keys back in list order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateProfileBannerImageUploadURLMutation
import tv.twitch.gql.type.UserImageUploadURLErrorCode
import tv.twitch.gql.type.adapter.UserImageUploadURLErrorCode_ResponseAdapter

object CreateProfileBannerImageUploadURLMutation_ResponseAdapter {
  object Data : Adapter<CreateProfileBannerImageUploadURLMutation.Data> {
    /**
     * selectName returns the position of a matched key in this list, so the branch numbers in
     * fromJson depend on this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("createProfileBannerImageUploadURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileBannerImageUploadURLMutation.Data {
      var _createProfileBannerImageUploadURL: CreateProfileBannerImageUploadURLMutation.CreateProfileBannerImageUploadURL? = null

      // Reading continues until selectName finds no further listed key. Keys may arrive in any
      // order, and a repeated key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around the inner adapter. nullable()
          // turns a JSON null into a Kotlin null instead of calling the inner adapter.
          0 -> _createProfileBannerImageUploadURL = CreateProfileBannerImageUploadURL.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A key that never appeared leaves the field null, exactly as an explicit JSON null would.
      return CreateProfileBannerImageUploadURLMutation.Data(
        createProfileBannerImageUploadURL = _createProfileBannerImageUploadURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateProfileBannerImageUploadURLMutation.Data,
    ) {
      writer.name("createProfileBannerImageUploadURL")
      // A null model field is written as JSON null rather than being omitted.
      CreateProfileBannerImageUploadURL.obj().nullable().toJson(writer, customScalarAdapters, value.createProfileBannerImageUploadURL)
    }
  }

  object CreateProfileBannerImageUploadURL : Adapter<CreateProfileBannerImageUploadURLMutation.CreateProfileBannerImageUploadURL> {
    val RESPONSE_NAMES: List<String> = listOf("uploadID", "uploadURL", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileBannerImageUploadURLMutation.CreateProfileBannerImageUploadURL {
      var _uploadID: String? = null
      var _uploadURL: String? = null
      var _error: CreateProfileBannerImageUploadURLMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both strings go through NullableStringAdapter, so a null or missing uploadID or
          // uploadURL stays null without failing.
          0 -> _uploadID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uploadURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateProfileBannerImageUploadURLMutation.CreateProfileBannerImageUploadURL(
        uploadID = _uploadID,
        uploadURL = _uploadURL,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateProfileBannerImageUploadURLMutation.CreateProfileBannerImageUploadURL,
    ) {
      // All three keys are always written in this fixed order, nulls included. An empty model
      // therefore produces {"uploadID": null, "uploadURL": null, "error": null}.
      writer.name("uploadID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uploadID)

      writer.name("uploadURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uploadURL)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<CreateProfileBannerImageUploadURLMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileBannerImageUploadURLMutation.Error {
      var _code: UserImageUploadURLErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UserImageUploadURLErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required. If the error object has no code key, _code is still null and !! throws a
      // NullPointerException, which aborts parsing of the whole response.
      return CreateProfileBannerImageUploadURLMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateProfileBannerImageUploadURLMutation.Error,
    ) {
      writer.name("code")
      UserImageUploadURLErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
