/*
 * Writes BillingAuthInfo into request JSON. Both of its fields are optional strings, each written
 * only when Present, so the resulting object may be empty. Reading this type throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.BillingAuthInfo

object BillingAuthInfo_InputAdapter : Adapter<BillingAuthInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BillingAuthInfo {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BillingAuthInfo,
  ) {
    // Absent omits recurlyFraudSessionID, Present(null) writes it as null, and Present with a
    // string writes that string.
    if (value.recurlyFraudSessionID is Optional.Present) {
      writer.name("recurlyFraudSessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.recurlyFraudSessionID)
    }
    // Each field is checked on its own, so either one can be sent without the other.
    if (value.threeDSecureActionResultTokenID is Optional.Present) {
      writer.name("threeDSecureActionResultTokenID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.threeDSecureActionResultTokenID)
    }
  }
}
