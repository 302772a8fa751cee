/*
 * Writes the vertical directory query's variables as JSON entries. Six entries are always written,
 * and includeClipIsFeatured is written only when it holds a value. Reading variables back is not
 * supported and throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.VerticalDirectoryQuery
import tv.twitch.gql.type.adapter.RecommendationsContext_InputAdapter

object VerticalDirectoryQuery_VariablesAdapter : Adapter<VerticalDirectoryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalDirectoryQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalDirectoryQuery) {
    // The caller supplies the enclosing object; the order of these calls sets the key order in the
    // output.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("recommendationsContext")
    // recommendationsContext is always written, as a nested object built by its input adapter.
    RecommendationsContext_InputAdapter.obj().toJson(writer, customScalarAdapters, value.recommendationsContext)
    writer.name("contentMin")
    IntAdapter.toJson(writer, customScalarAdapters, value.contentMin)
    writer.name("contentMax")
    IntAdapter.toJson(writer, customScalarAdapters, value.contentMax)
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    writer.name("includeGuestStarSessionDetails")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeGuestStarSessionDetails)
    // Optional.Absent leaves the key out, while Optional.Present(true) writes
    // "includeClipIsFeatured": true; present() unwraps the Optional before the Boolean adapter
    // runs.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
