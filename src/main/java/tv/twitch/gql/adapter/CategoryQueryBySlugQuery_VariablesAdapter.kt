/*
 * Serializes the single optional slug variable of CategoryQueryBySlugQuery; fromJson throws
 * because these variables are only ever written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.CategoryQueryBySlugQuery

object CategoryQueryBySlugQuery_VariablesAdapter : Adapter<CategoryQueryBySlugQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CategoryQueryBySlugQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CategoryQueryBySlugQuery,
  ) {
    // Only a Present slug gets a key: Present("abc") writes "slug": "abc", Present(null) writes
    // "slug": null, and Absent writes nothing at all.
    if (value.slug is Optional.Present) {
      writer.name("slug")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.slug)
    }
  }
}
