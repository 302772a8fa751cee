/*
 * Serializes UserPersonalInfoInput, in which every field is an Optional nullable string. Each
 * field is written only when Present, so a request can send any subset of the fields. fromJson
 * always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UserPersonalInfoInput

object UserPersonalInfoInput_InputAdapter : Adapter<UserPersonalInfoInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPersonalInfoInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserPersonalInfoInput,
  ) {
    // Present("A") writes "firstName":"A". Present(null) writes "firstName":null, sending an
    // explicit null rather than omitting the key. Absent writes nothing for this field.
    if (value.firstName is Optional.Present) {
      writer.name("firstName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.firstName)
    }
    if (value.lastName is Optional.Present) {
      writer.name("lastName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.lastName)
    }
    // The remaining fields follow the same Present check in this fixed order: streetAddress,
    // extendedAddress, city, stateProvince, country, postalCode. Keep that pattern for each one. A
    // field written without the check would throw or emit the wrong value when it is Absent.
    if (value.streetAddress is Optional.Present) {
      writer.name("streetAddress")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.streetAddress)
    }
    if (value.extendedAddress is Optional.Present) {
      writer.name("extendedAddress")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.extendedAddress)
    }
    if (value.city is Optional.Present) {
      writer.name("city")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.city)
    }
    if (value.stateProvince is Optional.Present) {
      writer.name("stateProvince")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.stateProvince)
    }
    if (value.country is Optional.Present) {
      writer.name("country")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.country)
    }
    if (value.postalCode is Optional.Present) {
      writer.name("postalCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.postalCode)
    }
  }
}
