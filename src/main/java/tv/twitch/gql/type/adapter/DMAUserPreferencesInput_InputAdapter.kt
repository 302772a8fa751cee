/*
 * Encodes the DMA user preferences input as a single required boolean field, hasDmaOptIn. Decoding
 * throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DMAUserPreferencesInput

object DMAUserPreferencesInput_InputAdapter : Adapter<DMAUserPreferencesInput> {
  /**
   * This method is written as an expression body, but like the other input adapters it always
   * throws, because input types are never read.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DMAUserPreferencesInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DMAUserPreferencesInput) {
    // BooleanAdapter writes JSON true or false, and the key goes into an object the caller has
    // already opened.
    writer.name("hasDmaOptIn")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasDmaOptIn)
  }
}
