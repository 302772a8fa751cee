/*
 * Converts the JSON response of CompleteVideoAssetUploadMutation to and from its models, going
 * from Data to the completeVideoAssetUpload result and then to its asset. Data and
 * CompleteVideoAssetUpload each hold one nullable object read by key. Asset reads __typename,
 * rewinds and hands the same object to the video asset upload fragment adapter, which works
 * because its caller buffers it.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CompleteVideoAssetUploadMutation
import tv.twitch.gql.fragment.VideoAssetUploadFragment
import tv.twitch.gql.fragment.VideoAssetUploadFragmentImpl_ResponseAdapter

public object CompleteVideoAssetUploadMutation_ResponseAdapter {
  /**
   * A null or absent completeVideoAssetUpload gives Data(completeVideoAssetUpload = null). The
   * caller supplies the enclosing JSON object.
   */
  public object Data : Adapter<CompleteVideoAssetUploadMutation.Data> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CompleteVideoAssetUploadMutation.Data {
      var _completeVideoAssetUpload: CompleteVideoAssetUploadMutation.CompleteVideoAssetUpload? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _completeVideoAssetUpload =
              Adapters._nullable(Adapters._obj(CompleteVideoAssetUploadMutation_ResponseAdapter.CompleteVideoAssetUpload,
              false)).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CompleteVideoAssetUploadMutation.Data(
          completeVideoAssetUpload = _completeVideoAssetUpload
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CompleteVideoAssetUploadMutation.Data,
    ) {
      writer.name("completeVideoAssetUpload")
      Adapters._nullable(Adapters._obj(CompleteVideoAssetUploadMutation_ResponseAdapter.CompleteVideoAssetUpload,
          false)).toJson(writer, customScalarAdapters, value.completeVideoAssetUpload)
    }

    private val RESPONSE_NAMES: List<String> = listOf("completeVideoAssetUpload")
  }

  /**
   * Wraps one nullable asset, the only object in this mutation that is read and written buffered.
   */
  public object CompleteVideoAssetUpload :
      Adapter<CompleteVideoAssetUploadMutation.CompleteVideoAssetUpload> {
    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CompleteVideoAssetUploadMutation.CompleteVideoAssetUpload {
      var _asset: CompleteVideoAssetUploadMutation.Asset? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Asset is read and written buffered (obj(..., true)), and Asset.fromJson rewinds the
          // reader. Keep this call and the one in toJson alike.
          0 -> _asset = Adapters._nullable(Adapters._obj(
              CompleteVideoAssetUploadMutation_ResponseAdapter.Asset,
              true
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CompleteVideoAssetUploadMutation.CompleteVideoAssetUpload(
          asset = _asset
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CompleteVideoAssetUploadMutation.CompleteVideoAssetUpload,
    ) {
      writer.name("asset")
      Adapters._nullable(Adapters._obj(CompleteVideoAssetUploadMutation_ResponseAdapter.Asset,
          true)).toJson(writer, customScalarAdapters, value.asset)
    }

    private val RESPONSE_NAMES: List<String> = listOf("asset")
  }

  /**
   * Builds an Asset from two reads of the same object: the first pass keeps __typename, then
   * rewind lets the fragment adapter read every key again. Both values go to the constructor by
   * position, so their order must match Asset's parameters, and a missing __typename throws at
   * __typename!!.
   */
  public object Asset : Adapter<CompleteVideoAssetUploadMutation.Asset> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CompleteVideoAssetUploadMutation.Asset {
      var __typename: String? = null
      var _videoAssetUploadFragment: VideoAssetUploadFragment? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      reader.rewind()
      _videoAssetUploadFragment =
          VideoAssetUploadFragmentImpl_ResponseAdapter.VideoAssetUploadFragment.fromJson(reader,
          customScalarAdapters)
      return CompleteVideoAssetUploadMutation.Asset(
          __typename!!,
          _videoAssetUploadFragment!!
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CompleteVideoAssetUploadMutation.Asset,
    ) {
      // Writes __typename, then the fragment adapter writes the fragment's fields after it.
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VideoAssetUploadFragmentImpl_ResponseAdapter.VideoAssetUploadFragment.toJson(writer,
          customScalarAdapters, value.videoAssetUploadFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
