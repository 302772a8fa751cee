/*
 * Serializes the criteria used to filter and sort payment transactions for one user into request
 * input. Four optional filters are written only when Present, and userID is always written last as
 * a required string; fromJson always throws because the type is input-only.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.PaymentTransactionConnectionCriteriaInput
import tv.twitch.gql.type.Time

object PaymentTransactionConnectionCriteriaInput_InputAdapter :
    Adapter<PaymentTransactionConnectionCriteriaInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentTransactionConnectionCriteriaInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PaymentTransactionConnectionCriteriaInput,
  ) {
    if (value.purchasedAfter is Optional.Present) {
      writer.name("purchasedAfter")
      // The Time custom scalar is written through whatever adapter is registered for Time.type in
      // customScalarAdapters, treated here as a String value, then wrapped to allow null and to
      // unwrap the Optional.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer, customScalarAdapters, value.purchasedAfter)
    }

    if (value.purchasedBefore is Optional.Present) {
      writer.name("purchasedBefore")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer, customScalarAdapters, value.purchasedBefore)
    }

    if (value.sortBy is Optional.Present) {
      writer.name("sortBy")
      // sortBy and type are enums serialized by their response adapters; Present(null) still
      // writes the key, with a null value.
      PaymentTransactionSort_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.sortBy)
    }

    if (value.type is Optional.Present) {
      writer.name("type")
      PaymentTransactionTypeFilter_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.type)
    }

    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
