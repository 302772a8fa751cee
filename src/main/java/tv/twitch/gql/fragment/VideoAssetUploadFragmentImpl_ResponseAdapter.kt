/*
 * Reads and writes the JSON object of a video asset upload. fromJson collects four fields by name
 * in any order and builds the model; toJson writes them back in a fixed order, with status handled
 * by its own enum adapter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.adapter.VideoAssetUploadStatus_ResponseAdapter

public object VideoAssetUploadFragmentImpl_ResponseAdapter {
  public object VideoAssetUploadFragment : Adapter<tv.twitch.gql.fragment.VideoAssetUploadFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "contentLength", "expiration", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoAssetUploadFragment {
      var _id: String? = null
      var _contentLength: String? = null
      var _expiration: String? = null
      var _status: tv.twitch.gql.type.VideoAssetUploadStatus? = null

      // Any selectName result outside 0..3 ends the loop; contentLength and expiration accept JSON
      // null, so an object holding only id and status leaves both of them null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _contentLength = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _expiration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _status = VideoAssetUploadStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and status are required: a missing key makes !! throw, so no model is built without
      // both.
      return tv.twitch.gql.fragment.VideoAssetUploadFragment(
        id = _id!!,
        contentLength = _contentLength,
        expiration = _expiration,
        status = _status!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoAssetUploadFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("contentLength")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.contentLength)
      writer.name("expiration")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.expiration)
      // status goes through the enum's response adapter, the counterpart of the one used in
      // fromJson.
      writer.name("status")
      VideoAssetUploadStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
