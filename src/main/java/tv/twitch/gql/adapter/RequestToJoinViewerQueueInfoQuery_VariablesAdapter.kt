/*
 * Writes the viewer-queue query's two string variables, channelID then viewerID, as name/value
 * pairs into a JSON object the caller has already opened. The adapter only serializes and cannot
 * read variables back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RequestToJoinViewerQueueInfoQuery

object RequestToJoinViewerQueueInfoQuery_VariablesAdapter : Adapter<RequestToJoinViewerQueueInfoQuery> {
  /**
   * Always throws, so these variables can be written but never parsed.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestToJoinViewerQueueInfoQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestToJoinViewerQueueInfoQuery) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("viewerID")
    StringAdapter.toJson(writer, customScalarAdapters, value.viewerID)
  }
}
