/*
 * Writes PurchasableOfferParams as request input where only offerID is required; country code,
 * gift recipients, promotion and tag bindings are each written only when their Optional is
 * Present. toJson writes only keys and values, not the enclosing braces, and fromJson always
 * throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.PurchasableOfferParams

object PurchasableOfferParams_InputAdapter : Adapter<PurchasableOfferParams> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchasableOfferParams {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PurchasableOfferParams,
  ) {
    if (value.countryCode is Optional.Present) {
      writer.name("countryCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.countryCode)
    }

    if (value.giftRecipientIDs is Optional.Present) {
      writer.name("giftRecipientIDs")
      // Gift recipients form a nullable array of non-null strings, so Present(emptyList()) writes
      // [] while Present(null) writes null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.giftRecipientIDs)
    }

    writer.name("offerID")
    StringAdapter.toJson(writer, customScalarAdapters, value.offerID)

    if (value.promotionID is Optional.Present) {
      writer.name("promotionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.promotionID)
    }

    if (value.tagBindings is Optional.Present) {
      writer.name("tagBindings")
      // Unlike ProcessAndroidPaymentInput, tagBindings here is optional and nullable: the wrapper
      // order obj().list().nullable().present() means each element is an object, the list may be
      // null, and the field is written only when Present.
      OfferTagBindingInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.tagBindings)
    }
  }
}
