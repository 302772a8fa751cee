/*
 * Writes a StreamKeyContext into GraphQL variables, where its only field, category, is optional
 * and may be left out; reading always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.StreamKeyContext

object StreamKeyContext_InputAdapter : Adapter<StreamKeyContext> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamKeyContext {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StreamKeyContext,
  ) {
    // When category is Absent, no key is written at all. Present(null) goes through the present
    // adapter and writes "category": null, so a missing value and an explicit null stay distinct
    // in the output.
    if (value.category is Optional.Present) {
      writer.name("category")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.category)
    }
  }
}
