/*
 * Writes a RemoveViewerFromRTJQueueInput as two required string fields of GraphQL input, and
 * rejects parsing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RemoveViewerFromRTJQueueInput

object RemoveViewerFromRTJQueueInput_InputAdapter : Adapter<RemoveViewerFromRTJQueueInput> {
  /**
   * Throws IllegalStateException unconditionally; this adapter never reads JSON.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveViewerFromRTJQueueInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveViewerFromRTJQueueInput) {
    // Writes "channelID" then "viewerID". Both use the non-null StringAdapter and neither can be
    // left out. The caller must wrap the pair in a JSON object.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("viewerID")
    StringAdapter.toJson(writer, customScalarAdapters, value.viewerID)
  }
}
