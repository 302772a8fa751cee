/*
 * Converts PaymentProvider between enum and raw JSON string; PaymentInstrumentInput_InputAdapter
 * calls this toJson for its provider field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PaymentProvider

object PaymentProvider_ResponseAdapter : Adapter<PaymentProvider> {
  /**
   * A null token fails at the !! assertion; any string is passed to safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentProvider {
    val rawValue = reader.nextString()!!
    return PaymentProvider.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentProvider,
  ) {
    writer.value(value.rawValue)
  }
}
