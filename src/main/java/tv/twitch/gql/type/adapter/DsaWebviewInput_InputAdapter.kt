/*
 * Serializes a DsaWebviewInput for a GraphQL request by handing off to the ad and client input
 * adapters, each written as a nested JSON object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.DsaWebviewInput

object DsaWebviewInput_InputAdapter : Adapter<DsaWebviewInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DsaWebviewInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DsaWebviewInput,
  ) {
    // Each nested input is emitted only when Present. Present(null) writes the key with a JSON
    // null, while Absent omits the key entirely, so the two cases produce different JSON.
    if (value.adInput is Optional.Present) {
      writer.name("adInput")
      AdInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.adInput)
    }

    if (value.clientInput is Optional.Present) {
      writer.name("clientInput")
      ClientInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.clientInput)
    }
  }
}
