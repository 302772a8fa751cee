/*
 * Builds the request input for processing an Android purchase: offer and purchasing user IDs,
 * quantity, the receipt, tag bindings and optional gift and tracking data. Required fields are
 * written unconditionally, optional ones only when Present, and nested inputs are emitted as JSON
 * objects through their own input adapters wrapped in obj().
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ProcessAndroidPaymentInput

object ProcessAndroidPaymentInput_InputAdapter : Adapter<ProcessAndroidPaymentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProcessAndroidPaymentInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProcessAndroidPaymentInput,
  ) {
    if (value.giftRecipientUserIDs is Optional.Present) {
      writer.name("giftRecipientUserIDs")
      // A nullable list of non-null strings: Present(listOf("a","b")) writes ["a","b"],
      // Present(null) writes null, and Absent omits the key.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.giftRecipientUserIDs)
    }

    writer.name("offerID")
    StringAdapter.toJson(writer, customScalarAdapters, value.offerID)

    writer.name("purchasingUserID")
    StringAdapter.toJson(writer, customScalarAdapters, value.purchasingUserID)

    writer.name("quantity")
    // No range check happens here; zero or negative quantities are written as given.
    IntAdapter.toJson(writer, customScalarAdapters, value.quantity)

    writer.name("receiptData")
    AndroidReceiptDataInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.receiptData)

    writer.name("tagBindings")
    // Each tag binding becomes one object in a required array; an empty list writes [] rather than
    // omitting the key.
    OfferTagBindingInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.tagBindings)

    if (value.trackingData is Optional.Present) {
      writer.name("trackingData")
      AndroidPaymentTrackingDataInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.trackingData)
    }
  }
}
