/*
 * Serializes the variables of PaymentTransactionCountQuery for a request. Only the criteria entry
 * is written, and fromJson refuses to read variables back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PaymentTransactionCountQuery
import tv.twitch.gql.type.adapter.PaymentTransactionConnectionCriteriaInput_InputAdapter

object PaymentTransactionCountQuery_VariablesAdapter : Adapter<PaymentTransactionCountQuery> {
  /**
   * Variables only go out to the server, so any attempt to parse this type throws
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentTransactionCountQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentTransactionCountQuery) {
    writer.name("criteria")
    // obj() makes the input adapter open and close its own nested object around the criteria
    // fields.
    PaymentTransactionConnectionCriteriaInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.criteria)
  }
}
