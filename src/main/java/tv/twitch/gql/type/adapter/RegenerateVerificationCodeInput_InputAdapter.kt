/*
 * Writes a RegenerateVerificationCodeInput as GraphQL input JSON with two required string fields,
 * and rejects every attempt to parse one.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RegenerateVerificationCodeInput

object RegenerateVerificationCodeInput_InputAdapter : Adapter<RegenerateVerificationCodeInput> {
  /**
   * Unconditionally throws IllegalStateException, so this adapter is usable only for sending
   * input.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegenerateVerificationCodeInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegenerateVerificationCodeInput) {
    // Writes "address" then "key", both through the non-null StringAdapter. There are no Optional
    // checks, so both keys are always present, and the caller must supply the enclosing JSON
    // object.
    writer.name("address")
    StringAdapter.toJson(writer, customScalarAdapters, value.address)
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
  }
}
