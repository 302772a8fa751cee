/*
 * Writes a PaymentSession as request input, emitting only the fields whose Optional is Present;
 * reading one from JSON is refused. Every field is nullable and optional, so a session with all
 * fields Absent serializes to an object with no keys.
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
import tv.twitch.gql.type.PaymentSession

object PaymentSession_InputAdapter : Adapter<PaymentSession> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentSession {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PaymentSession,
  ) {
    // Absent leaves the key out entirely, while Present(null) writes "checkoutSessionID": null;
    // present() unwraps the Optional so the nullable string adapter sees the inner value.
    if (value.checkoutSessionID is Optional.Present) {
      writer.name("checkoutSessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.checkoutSessionID)
    }

    if (value.deviceID is Optional.Present) {
      writer.name("deviceID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceID)
    }

    if (value.localStorageDeviceID is Optional.Present) {
      writer.name("localStorageDeviceID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.localStorageDeviceID)
    }

    if (value.offerSessionID is Optional.Present) {
      writer.name("offerSessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.offerSessionID)
    }

    if (value.pageSessionID is Optional.Present) {
      writer.name("pageSessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.pageSessionID)
    }

    if (value.tabSessionID is Optional.Present) {
      writer.name("tabSessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.tabSessionID)
    }

    // isOneClick follows the same rule with a nullable Boolean, so Present(false) writes false and
    // Present(null) writes null; it is written after the string fields, so the keys are not in
    // alphabetical order.
    if (value.isOneClick is Optional.Present) {
      writer.name("isOneClick")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isOneClick)
    }
  }
}
