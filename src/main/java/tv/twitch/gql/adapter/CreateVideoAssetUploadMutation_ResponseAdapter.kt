/*
 * Converts the JSON response of the video asset upload creation mutation to and from its model
 * through three nested adapters: Data reads createVideoAssetUpload, which reads asset, which reads
 * __typename and then the upload fragment. Asset reads the same JSON object twice, first scanning
 * for __typename and then rewinding for the fragment adapter. For that reason
 * CreateVideoAssetUpload wraps it with obj(true), so the object is buffered before Asset sees it.
 * Each toJson writes the fields in the same order the matching fromJson reads them.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateVideoAssetUploadMutation
import tv.twitch.gql.fragment.VideoAssetUploadFragmentImpl_ResponseAdapter

object CreateVideoAssetUploadMutation_ResponseAdapter {
  object Asset : Adapter<CreateVideoAssetUploadMutation.Asset> {
    /**
     * Only __typename is read by name here; the fragment adapter reads the other fields after the
     * rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateVideoAssetUploadMutation.Asset {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Goes back to the start of the asset object so the fragment adapter also sees the fields
      // the loop skipped; rewinding needs the buffered reader from obj(true).
      reader.rewind()
      val videoAssetUploadFragment =
          VideoAssetUploadFragmentImpl_ResponseAdapter.VideoAssetUploadFragment.fromJson(reader,
          customScalarAdapters)
      // The !! throws if __typename was absent, since the model requires it.
      return CreateVideoAssetUploadMutation.Asset(
        __typename = __typename!!,
        videoAssetUploadFragment = videoAssetUploadFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoAssetUploadMutation.Asset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written straight into the asset object after __typename.
      VideoAssetUploadFragmentImpl_ResponseAdapter.VideoAssetUploadFragment.toJson(writer,
          customScalarAdapters, value.videoAssetUploadFragment)
    }
  }

  object CreateVideoAssetUpload : Adapter<CreateVideoAssetUploadMutation.CreateVideoAssetUpload> {
    private val RESPONSE_NAMES: List<String> = listOf("asset")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateVideoAssetUploadMutation.CreateVideoAssetUpload {
      var asset: CreateVideoAssetUploadMutation.Asset? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the asset object so Asset.fromJson can rewind, and nullable() turns
          // a JSON null into a null asset.
          0 -> asset =
              Asset.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateVideoAssetUploadMutation.CreateVideoAssetUpload(
        asset = asset
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoAssetUploadMutation.CreateVideoAssetUpload,
    ) {
      writer.name("asset")
      // The same obj(true).nullable() wrapper is used for writing and writes an explicit null when
      // asset is null.
      Asset.obj(true).nullable().toJson(writer, customScalarAdapters, value.asset)
    }
  }

  object Data : Adapter<CreateVideoAssetUploadMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("createVideoAssetUpload")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateVideoAssetUploadMutation.Data {
      var createVideoAssetUpload: CreateVideoAssetUploadMutation.CreateVideoAssetUpload? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No buffering here, because CreateVideoAssetUpload reads asset only once.
          0 -> createVideoAssetUpload =
              CreateVideoAssetUpload.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If createVideoAssetUpload is absent from the response, the field is left null.
      return CreateVideoAssetUploadMutation.Data(
        createVideoAssetUpload = createVideoAssetUpload
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoAssetUploadMutation.Data,
    ) {
      writer.name("createVideoAssetUpload")
      CreateVideoAssetUpload.obj().nullable().toJson(writer, customScalarAdapters,
          value.createVideoAssetUpload)
    }
  }
}
