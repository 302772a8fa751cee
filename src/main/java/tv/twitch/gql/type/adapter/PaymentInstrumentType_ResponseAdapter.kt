/*
 * Reads and writes PaymentInstrumentType as a raw string; its toJson supplies the method field
 * written by PaymentInstrumentInput_InputAdapter.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PaymentInstrumentType

object PaymentInstrumentType_ResponseAdapter : Adapter<PaymentInstrumentType> {
  /**
   * Expects a non-null string token and resolves it with safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentInstrumentType {
    val rawValue = reader.nextString()!!
    return PaymentInstrumentType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentInstrumentType,
  ) {
    writer.value(value.rawValue)
  }
}
