/*
 * Writes the variables of a ProfileHomeQuery as JSON fields and does not support reading them
 * back. Optional variables are written only when present, and a missing includeClipIsFeatured can
 * be replaced by false depending on a flag in the adapter context.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ProfileHomeQuery
import tv.twitch.gql.type.adapter.RecommendationsContext_InputAdapter

object ProfileHomeQuery_VariablesAdapter : Adapter<ProfileHomeQuery> {
  /**
   * Always throws IllegalStateException, because these variables are only ever written.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery = throw java.lang.IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProfileHomeQuery,
  ) {
    // An absent user is left out entirely rather than written as null; a Present value may still
    // hold null, which NullableStringAdapter then writes.
    if (value.user is Optional.Present) {
      writer.name("user")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.user)
    }
    // recommendationsContext and includesFreeformTags are written on every call, with no Optional
    // check.
    writer.name("recommendationsContext")
    RecommendationsContext_InputAdapter.obj(false).toJson(writer, customScalarAdapters, value.recommendationsContext)
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    // There are three outcomes: a Present value is written as given; an absent value with
    // serializeVariablesWithDefaultBooleanValues set is written as false; otherwise the key is
    // omitted. For example, an absent value with the flag off gives no includeClipIsFeatured key.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("includeClipIsFeatured")
      // false stands in as the default when no value was supplied.
      BooleanAdapter.toJson(writer, customScalarAdapters, false)
    }
  }
}
