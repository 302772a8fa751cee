/*
 * Writes CollectionsOptions as GraphQL input JSON in which both fields are optional. The adapter
 * cannot read, and fromJson always throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.CollectionsOptions

object CollectionsOptions_InputAdapter : Adapter<CollectionsOptions> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsOptions {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CollectionsOptions,
  ) {
    // Each field is written only when it is Optional.Present. An all-Absent value therefore writes
    // no keys and leaves an empty object once the caller wraps it.
    if (value.includeEmpty is Optional.Present) {
      writer.name("includeEmpty")
      // Present(null) writes includeEmpty as null, while Present(true) writes true.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeEmpty)
    }
    if (value.withVideoID is Optional.Present) {
      writer.name("withVideoID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.withVideoID)
    }
  }
}
