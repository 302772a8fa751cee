/*
 * Maps the createVideoAssetUploadParts mutation result between JSON and Kotlin models through
 * three nested adapters: Data wraps CreateVideoAssetUploadParts, which holds an optional asset, a
 * start index and a list of URLs. Asset reads its __typename, then rewinds and lets the
 * VideoAssetUploadFragment adapter read the same object again, so the type name and the fragment
 * fields come from one JSON object. Writing follows the same order, with the fragment's fields
 * emitted into the object Asset writes.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateVideoAssetUploadPartsMutation
import tv.twitch.gql.fragment.VideoAssetUploadFragment
import tv.twitch.gql.fragment.VideoAssetUploadFragmentImpl_ResponseAdapter

object CreateVideoAssetUploadPartsMutation_ResponseAdapter {
  object Data : Adapter<CreateVideoAssetUploadPartsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("createVideoAssetUploadParts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoAssetUploadPartsMutation.Data {
      var _createVideoAssetUploadParts: CreateVideoAssetUploadPartsMutation.CreateVideoAssetUploadParts? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createVideoAssetUploadParts = CreateVideoAssetUploadParts.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateVideoAssetUploadPartsMutation.Data(
        createVideoAssetUploadParts = _createVideoAssetUploadParts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoAssetUploadPartsMutation.Data,
    ) {
      writer.name("createVideoAssetUploadParts")
      CreateVideoAssetUploadParts.obj().nullable().toJson(writer, customScalarAdapters, value.createVideoAssetUploadParts)
    }
  }

  object CreateVideoAssetUploadParts : Adapter<CreateVideoAssetUploadPartsMutation.CreateVideoAssetUploadParts> {
    val RESPONSE_NAMES: List<String> = listOf("asset", "startIndex", "urls")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoAssetUploadPartsMutation.CreateVideoAssetUploadParts {
      var _asset: CreateVideoAssetUploadPartsMutation.Asset? = null
      var _startIndex: Int? = null
      var _urls: List<String?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the asset object before Asset.fromJson runs; that buffering is what
          // lets Asset call reader.rewind() and read the object a second time.
          0 -> _asset = Asset.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // startIndex may be absent or null; both give a null Int.
          1 -> _startIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // The list itself and each URL in it may be null; for example, ["a", null] reads as a
          // two-element list whose second item is null.
          2 -> _urls = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateVideoAssetUploadPartsMutation.CreateVideoAssetUploadParts(
        asset = _asset,
        startIndex = _startIndex,
        urls = _urls
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoAssetUploadPartsMutation.CreateVideoAssetUploadParts,
    ) {
      writer.name("asset")
      // Buffered here as well, matching the read path, so the asset is handled the same way in
      // both directions.
      Asset.obj(true).nullable().toJson(writer, customScalarAdapters, value.asset)

      writer.name("startIndex")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.startIndex)

      writer.name("urls")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.urls)
    }
  }

  object Asset : Adapter<CreateVideoAssetUploadPartsMutation.Asset> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoAssetUploadPartsMutation.Asset {
      var ___typename: String? = null

      // Only __typename is matched in this pass; every other key is skipped and left for the
      // fragment pass after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Moves the reader back to the start of the asset object, so the fragment adapter sees every
      // key, including those the loop above skipped.
      reader.rewind()
      val _videoAssetUploadFragment = VideoAssetUploadFragmentImpl_ResponseAdapter.VideoAssetUploadFragment.fromJson(reader, customScalarAdapters)

      // __typename is required; if it was missing, the !! throws even though the fragment has
      // already been read.
      return CreateVideoAssetUploadPartsMutation.Asset(
        __typename = ___typename!!,
        videoAssetUploadFragment = _videoAssetUploadFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateVideoAssetUploadPartsMutation.Asset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before this call, so the fragment's fields go straight into the asset
      // object after __typename.
      VideoAssetUploadFragmentImpl_ResponseAdapter.VideoAssetUploadFragment.toJson(writer, customScalarAdapters, value.videoAssetUploadFragment)
    }
  }
}
