/*
 * Writes the recommended-streams query's variables into a request. Variables are never parsed, so
 * fromJson always throws IllegalStateException. Required variables are written every time. "first"
 * and "filters" are written only when their Optional is Present.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.RecommendedStreamsForUserQuery
import tv.twitch.gql.type.adapter.RecommendationsContext_InputAdapter
import tv.twitch.gql.type.adapter.StreamRecommendationsFilters_InputAdapter

object RecommendedStreamsForUserQuery_VariablesAdapter : Adapter<RecommendedStreamsForUserQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedStreamsForUserQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedStreamsForUserQuery) {
    // An Absent first omits the key entirely. A Present value is written through
    // NullableIntAdapter.present(), so Present(10) writes "first": 10 and Present(null) writes
    // "first": null.
    if (value.first is Optional.Present) {
      writer.name("first")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    writer.name("recID")
    StringAdapter.toJson(writer, customScalarAdapters, value.recID)
    writer.name("location")
    StringAdapter.toJson(writer, customScalarAdapters, value.location)
    writer.name("context")
    RecommendationsContext_InputAdapter.obj().toJson(writer, customScalarAdapters, value.context)
    // The filters follow the same rule as first. When Present, obj() supplies the filter object's
    // braces and nullable() lets Present(null) write an explicit null.
    if (value.filters is Optional.Present) {
      writer.name("filters")
      StreamRecommendationsFilters_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filters)
    }
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    // This flag is the variable that the Broadcaster response adapter checks before it reads the
    // guest-star fragment.
    writer.name("includeGuestStarSessionDetails")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeGuestStarSessionDetails)
  }
}
