/*
 * Serializes the variables of ReportFeedInteractionsMutation as one "input" entry, passing its
 * fields to the input-type adapter inside an obj() wrapper that supplies the braces. fromJson
 * always throws, since these variables are never read.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ReportFeedInteractionsMutation
import tv.twitch.gql.type.adapter.ReportFeedInteractionsInput_InputAdapter

object ReportFeedInteractionsMutation_VariablesAdapter : Adapter<ReportFeedInteractionsMutation> {
  /**
   * Variables are write-only, so parsing throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportFeedInteractionsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportFeedInteractionsMutation) {
    // The caller must have opened the variables object already; only the name and the nested input
    // are emitted here.
    writer.name("input")
    ReportFeedInteractionsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
