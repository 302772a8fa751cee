/*
 * Writes an OfferTagBindingInput as a key/value pair of strings in a GraphQL input object, and
 * refuses to read one.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.OfferTagBindingInput

object OfferTagBindingInput_InputAdapter : Adapter<OfferTagBindingInput> {
  /**
   * Always throws IllegalStateException because this is an input-only type.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferTagBindingInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OfferTagBindingInput,
  ) {
    // Key is written first; the JSON field named "value" then holds value.value, the input's own
    // property, not the adapter parameter itself.
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
