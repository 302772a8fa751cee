/*
 * Serializes the vertical sub-directory query's variables into JSON, one entry per variable, in a
 * fixed order. id, recommendationsContext, the two content bounds and the two inclusion flags are
 * always written. contentContext and includeClipIsFeatured are written only when they are
 * Optional.Present. Decoding variables throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.type.adapter.RecommendationsContext_InputAdapter
import tv.twitch.gql.type.adapter.VerticalSubDirectoryContentContext_InputAdapter

object VerticalSubDirectoryQuery_VariablesAdapter : Adapter<VerticalSubDirectoryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // Absent skips the key, Present(null) writes "contentContext": null through nullable(), and
    // Present of a value writes a nested object.
    if (value.contentContext is Optional.Present) {
      writer.name("contentContext")
      VerticalSubDirectoryContentContext_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.contentContext)
    }
    // Unlike contentContext, this input object is required and is written on every call.
    writer.name("recommendationsContext")
    RecommendationsContext_InputAdapter.obj().toJson(writer, customScalarAdapters, value.recommendationsContext)
    writer.name("contentMin")
    // contentMin and contentMax are written as given; nothing here checks that the minimum is
    // below the maximum.
    IntAdapter.toJson(writer, customScalarAdapters, value.contentMin)
    writer.name("contentMax")
    IntAdapter.toJson(writer, customScalarAdapters, value.contentMax)
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    writer.name("includeGuestStarSessionDetails")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeGuestStarSessionDetails)
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      // NullableBooleanAdapter lets Present(null) write an explicit JSON null, which is not the
      // same as leaving the key out.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
