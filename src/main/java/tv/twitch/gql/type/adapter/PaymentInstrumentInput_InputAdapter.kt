/*
 * Serializes a PaymentInstrumentInput as four fields: a token string and three enum fields whose
 * raw strings come from the enum adapters in this package. Reading is rejected with
 * IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PaymentInstrumentInput

object PaymentInstrumentInput_InputAdapter : Adapter<PaymentInstrumentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentInstrumentInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentInstrumentInput,
  ) {
    // The order is token, permanence, method, provider; each enum adapter writes value.rawValue as
    // a plain string, so all four fields end up as JSON strings.
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
    writer.name("permanence")
    PaymentInstrumentPermanence_ResponseAdapter.toJson(writer, customScalarAdapters, value.permanence)
    writer.name("method")
    PaymentInstrumentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.method)
    writer.name("provider")
    PaymentProvider_ResponseAdapter.toJson(writer, customScalarAdapters, value.provider)
  }
}
