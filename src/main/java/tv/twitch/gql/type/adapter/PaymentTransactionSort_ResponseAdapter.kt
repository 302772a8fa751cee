/*
 * Encodes the PaymentTransactionSort enum as its raw string and decodes strings back through
 * safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PaymentTransactionSort

object PaymentTransactionSort_ResponseAdapter : Adapter<PaymentTransactionSort> {
  /**
   * nextString must return non-null; a JSON null throws NullPointerException before any lookup.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentTransactionSort {
    val rawValue = reader.nextString()!!
    return PaymentTransactionSort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentTransactionSort,
  ) {
    // Writes rawValue as a lone value, after the caller has written the field name.
    writer.value(value.rawValue)
  }
}
