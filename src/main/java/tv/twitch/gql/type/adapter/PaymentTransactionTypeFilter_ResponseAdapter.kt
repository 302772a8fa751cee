/*
 * Handles PaymentTransactionTypeFilter in GraphQL JSON by writing value.rawValue and reading a
 * string back with safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PaymentTransactionTypeFilter

object PaymentTransactionTypeFilter_ResponseAdapter : Adapter<PaymentTransactionTypeFilter> {
  /**
   * The !! turns a null token into NullPointerException; otherwise the raw text picks the
   * constant.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentTransactionTypeFilter {
    val rawValue = reader.nextString()!!
    return PaymentTransactionTypeFilter.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentTransactionTypeFilter,
  ) {
    // The written string is the same kind of token fromJson expects to read.
    writer.value(value.rawValue)
  }
}
