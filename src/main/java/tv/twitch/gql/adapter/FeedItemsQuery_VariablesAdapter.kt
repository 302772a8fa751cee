/*
 * Serializes the FeedItemsQuery variables into the current JSON object and does not support
 * reading them. input is written as a nested object through its input adapter, and
 * includesFreeformTags is written unconditionally. includeClipIsFeatured is written only when
 * Present, or as false when the context asks for default booleans.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.FeedItemsQuery
import tv.twitch.gql.type.adapter.FeedItemsInput_InputAdapter

object FeedItemsQuery_VariablesAdapter: Adapter<FeedItemsQuery> {
  /**
   * Variables are write-only, so decoding throws an IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery = throw
      IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedItemsQuery,
  ) {
    writer.name("input")
    // obj() wraps the input adapter so that the value appears as a nested JSON object under the
    // name input.
    FeedItemsInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.input)
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters,
        value.includesFreeformTags)
    // The same Present/Absent rule as in the other variables adapter applies here: Present(null)
    // is written as JSON null, and Absent is omitted unless the default-boolean flag is set.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeClipIsFeatured)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.toJson(writer, customScalarAdapters,
          false)
    }
  }
}
