/*
 * Serializes the variables of ClipRecommendationsQuery to JSON and cannot read them back, so
 * fromJson always throws IllegalStateException. "input" is always written, and
 * "includeClipIsFeatured" only when it is set.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ClipRecommendationsQuery

object ClipRecommendationsQuery_VariablesAdapter : Adapter<ClipRecommendationsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRecommendationsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipRecommendationsQuery,
  ) {
    // This method never opens or closes a JSON object, so the caller must have one open before the
    // name/value pairs are written.
    writer.name("input")
    StringAdapter.toJson(writer, customScalarAdapters, value.input)
    // An Optional.Absent value skips both key and value, so the key is left out of the JSON rather
    // than sent as null.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
