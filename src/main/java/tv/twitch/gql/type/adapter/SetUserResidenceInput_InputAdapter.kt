/*
 * Writes SetUserResidenceInput. countryCode and userID are required strings that are always
 * emitted, while zipCode is Optional and emitted only when Present. fromJson throws because the
 * input is never parsed.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SetUserResidenceInput

object SetUserResidenceInput_InputAdapter : Adapter<SetUserResidenceInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserResidenceInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetUserResidenceInput) {
    writer.name("countryCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    // Absent skips the member, Present(null) writes "zipCode": null, and Present with a string
    // writes that string.
    if (value.zipCode is Optional.Present) {
      writer.name("zipCode")
      // present() unwraps the Optional so that NullableStringAdapter sees the bare String? value.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.zipCode)
    }
  }
}
