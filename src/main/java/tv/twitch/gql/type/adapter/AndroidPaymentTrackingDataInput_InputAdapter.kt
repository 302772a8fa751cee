/*
 * Writes AndroidPaymentTrackingDataInput into request JSON. Both of its fields, deviceID and
 * locale, are optional, and each is written only when its Optional is Present. Parsing throws
 * IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AndroidPaymentTrackingDataInput

object AndroidPaymentTrackingDataInput_InputAdapter : Adapter<AndroidPaymentTrackingDataInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidPaymentTrackingDataInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AndroidPaymentTrackingDataInput,
  ) {
    // If both fields are Absent, nothing is written and the object is empty once the caller closes
    // it. Present(null) writes "deviceID":null.
    if (value.deviceID is Optional.Present) {
      writer.name("deviceID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceID)
    }
    // locale follows the same rule, independently of deviceID.
    if (value.locale is Optional.Present) {
      writer.name("locale")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.locale)
    }
  }
}
