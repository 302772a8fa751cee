/*
 * Converts the JSON response of the clip view count mutation to and from Kotlin objects, with one
 * adapter object for each level of nesting. Data holds "updateClipViewCount", which holds "clip",
 * which holds the integer "viewCount". Reading goes from the top down, and each level calls the
 * next through obj().nullable(), so a JSON null for either object becomes a null property. No
 * level rewinds its reader, so every level uses obj() without buffering.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateClipViewCountMutation

public object UpdateClipViewCountMutation_ResponseAdapter {
  public object Clip : Adapter<UpdateClipViewCountMutation.Clip> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "viewCount"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateClipViewCountMutation.Clip {
      // Stays null unless "viewCount" is matched. In that case the !! below throws
      // NullPointerException, so a clip without a view count fails the whole parse.
      var viewCount: Int? = null
      // selectName returns 0 only for "viewCount". Any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> viewCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateClipViewCountMutation.Clip(
        viewCount = viewCount!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateClipViewCountMutation.Clip,
    ) {
      writer.name("viewCount")
      // The model's viewCount is non-null, so the value is written as a plain JSON number with no
      // nullable wrapper.
      IntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
    }
  }

  public object Data : Adapter<UpdateClipViewCountMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "updateClipViewCount"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateClipViewCountMutation.Data {
      var updateClipViewCount: UpdateClipViewCountMutation.UpdateClipViewCount? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If "updateClipViewCount" is JSON null, or never matched, Data is built with a null
          // updateClipViewCount.
          0 -> updateClipViewCount =
              UpdateClipViewCountMutation_ResponseAdapter.UpdateClipViewCount.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateClipViewCountMutation.Data(
        updateClipViewCount = updateClipViewCount
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateClipViewCountMutation.Data,
    ) {
      writer.name("updateClipViewCount")
      UpdateClipViewCountMutation_ResponseAdapter.UpdateClipViewCount.obj().nullable().toJson(writer, customScalarAdapters, value.updateClipViewCount)
    }
  }

  public object UpdateClipViewCount : Adapter<UpdateClipViewCountMutation.UpdateClipViewCount> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "clip"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateClipViewCountMutation.UpdateClipViewCount {
      var clip: UpdateClipViewCountMutation.Clip? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The clip itself is optional and JSON null gives a null clip. A clip that is present
          // must still carry "viewCount".
          0 -> clip =
              UpdateClipViewCountMutation_ResponseAdapter.Clip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateClipViewCountMutation.UpdateClipViewCount(
        clip = clip
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateClipViewCountMutation.UpdateClipViewCount,
    ) {
      writer.name("clip")
      // Writes JSON null for a null clip. Otherwise it writes an object containing only
      // "viewCount".
      UpdateClipViewCountMutation_ResponseAdapter.Clip.obj().nullable().toJson(writer, customScalarAdapters, value.clip)
    }
  }
}
