/*
 * Serializes the variables of ShareViewerMilestoneMutation as one "input" entry, whose content
 * comes from ShareViewerMilestoneInput_InputAdapter. Reading variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ShareViewerMilestoneMutation
import tv.twitch.gql.type.adapter.ShareViewerMilestoneInput_InputAdapter

object ShareViewerMilestoneMutation_VariablesAdapter : Adapter<ShareViewerMilestoneMutation> {
  /**
   * Every call throws, because variables are sent to the server and never parsed from a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShareViewerMilestoneMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShareViewerMilestoneMutation) {
    writer.name("input")
    ShareViewerMilestoneInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
