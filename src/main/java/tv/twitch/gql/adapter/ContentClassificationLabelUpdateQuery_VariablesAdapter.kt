/*
 * Writes the variables of ContentClassificationLabelUpdateQuery, whose only variable, channelId,
 * is optional. fromJson always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ContentClassificationLabelUpdateQuery

object ContentClassificationLabelUpdateQuery_VariablesAdapter : Adapter<ContentClassificationLabelUpdateQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelUpdateQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContentClassificationLabelUpdateQuery,
  ) {
    // When channelId is Optional.Absent, nothing is written at all, so the output then has no
    // channelId key rather than a null value.
    if (value.channelId is Optional.Present) {
      writer.name("channelId")
      // present() unwraps the Optional.Present value before StringAdapter writes it.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.channelId)
    }
  }
}
