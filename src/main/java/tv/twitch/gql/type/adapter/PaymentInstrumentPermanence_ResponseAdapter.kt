/*
 * Maps PaymentInstrumentPermanence to and from its raw string; PaymentInstrumentInput_InputAdapter
 * calls this toJson to write its permanence field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PaymentInstrumentPermanence

object PaymentInstrumentPermanence_ResponseAdapter : Adapter<PaymentInstrumentPermanence> {
  /**
   * A null token throws NullPointerException at !!; a string goes on to safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentInstrumentPermanence {
    val rawValue = reader.nextString()!!
    return PaymentInstrumentPermanence.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentInstrumentPermanence,
  ) {
    writer.value(value.rawValue)
  }
}
