/*
 * Serializes a PurchaseOfferInput into the fields of a GraphQL input object for an outgoing
 * request, and only in that direction, since fromJson always throws. toJson writes name/value
 * pairs in a fixed order into an object the caller has already opened. Nested objects are handed
 * to other input adapters in this package. Fields held in Optional are written only when Present,
 * so Absent leaves the key out while Present(null) sends an explicit null. The remaining fields
 * are always written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PurchaseOfferInput

object PurchaseOfferInput_InputAdapter : Adapter<PurchaseOfferInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) :
      PurchaseOfferInput {
    // Reading this type back from a response is not supported, so any attempt to decode it fails
    // at once with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PurchaseOfferInput
  ) {
    // For example, Optional.Absent skips this key entirely, while Optional.Present(null) writes
    // "billingAuthInfo": null through the _nullable wrapper.
    if (`value`.billingAuthInfo is Optional.Present) {
      writer.name("billingAuthInfo")
      Adapters._present(Adapters._nullable(Adapters._obj(BillingAuthInfo_InputAdapter, false)))
          .toJson(writer, customScalarAdapters, `value`.billingAuthInfo)
    }
    if (`value`.giftRecipientUserIDs is Optional.Present) {
      writer.name("giftRecipientUserIDs")
      Adapters._present(Adapters._nullable(Adapters._list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, `value`.giftRecipientUserIDs)
    }
    writer.name("offerID")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, `value`.offerID)
    writer.name("paymentSession")
    // _obj with buffered false wraps whatever PaymentSession_InputAdapter writes in its own
    // begin-object and end-object calls, so the value is sent as a nested JSON object.
    Adapters._obj(PaymentSession_InputAdapter, false).toJson(writer, customScalarAdapters,
        `value`.paymentSession)
    writer.name("purchasingUserID")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, `value`.purchasingUserID)
    writer.name("quantity")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, `value`.quantity)
    writer.name("tagBindings")
    // Each tag binding becomes one object in a JSON array; an empty list is still written, as [].
    Adapters._list(Adapters._obj(OfferTagBindingInput_InputAdapter,
        false)).toJson(writer, customScalarAdapters, `value`.tagBindings)
    if (`value`.tenantTracking is Optional.Present) {
      writer.name("tenantTracking")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.tenantTracking)
    }
    if (`value`.purchaseType is Optional.Present) {
      writer.name("purchaseType")
      Adapters._present(Adapters._nullable(OfferPurchaseType_ResponseAdapter)).toJson(writer,
          customScalarAdapters, `value`.purchaseType)
    }
    if (`value`.userInputTotal is Optional.Present) {
      writer.name("userInputTotal")
      Adapters._present(Adapters._nullable(Adapters._obj(MoneyInput_InputAdapter, false))).toJson(writer,
          customScalarAdapters, `value`.userInputTotal)
    }
    if (`value`.paymentInstrument is Optional.Present) {
      writer.name("paymentInstrument")
      Adapters._present(Adapters._nullable(Adapters._obj(PaymentInstrumentInput_InputAdapter,
          false))).toJson(writer, customScalarAdapters, `value`.paymentInstrument)
    }
    if (`value`.donationInfo is Optional.Present) {
      writer.name("donationInfo")
      Adapters._present(Adapters._nullable(Adapters._obj(DonationInfoInput_InputAdapter, false))).toJson(writer,
          customScalarAdapters, `value`.donationInfo)
    }
    if (`value`.referrerData is Optional.Present) {
      writer.name("referrerData")
      Adapters._present(Adapters._nullable(Adapters._obj(SubscriptionReferrerData_InputAdapter,
          false))).toJson(writer, customScalarAdapters, `value`.referrerData)
    }
  }
}
