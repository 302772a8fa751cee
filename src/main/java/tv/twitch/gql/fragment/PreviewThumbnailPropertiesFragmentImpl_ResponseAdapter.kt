/*
 * Converts PreviewThumbnailPropertiesFragment to and from JSON, passing its single blurReason
 * field through BlurReasonType_ResponseAdapter. The field is required: no nullable() wrapper is
 * used, so a response without a blurReason value fails to build.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.adapter.BlurReasonType_ResponseAdapter

public object PreviewThumbnailPropertiesFragmentImpl_ResponseAdapter {
  public object PreviewThumbnailPropertiesFragment : Adapter<tv.twitch.gql.fragment.PreviewThumbnailPropertiesFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("blurReason")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PreviewThumbnailPropertiesFragment {
      var _blurReason: tv.twitch.gql.type.BlurReasonType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _blurReason = BlurReasonType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If blurReason never appeared in the object, _blurReason stays null and !! throws
      // NullPointerException.
      return tv.twitch.gql.fragment.PreviewThumbnailPropertiesFragment(
        blurReason = _blurReason!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.PreviewThumbnailPropertiesFragment,
    ) {
      // Writes into an object the caller has already opened; this adapter adds no braces of its
      // own.
      writer.name("blurReason")
      BlurReasonType_ResponseAdapter.toJson(writer, customScalarAdapters, value.blurReason)
    }
  }
}
