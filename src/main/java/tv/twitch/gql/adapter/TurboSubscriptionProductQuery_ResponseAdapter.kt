/*
 * Parses and re-serializes the response of a query for one subscription product. The optional
 * product carries a required id, an optional list of offers, and an optional self section. Inside
 * self, the optional benefit holds required id, platform and purchasedWithPrime values, two
 * optional Time scalars and an optional product reference. Each fromJson collects fields into
 * nullable locals in whatever order the keys arrive, then enforces required fields with !! when it
 * builds the model. Offers are decoded by reading __typename, rewinding the buffered object, and
 * handing it to the shared checkout offer fragment adapter. toJson writes every field back in a
 * fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.TurboSubscriptionProductQuery
import tv.twitch.gql.fragment.CheckoutOfferFragment
import tv.twitch.gql.fragment.CheckoutOfferFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.SubscriptionPlatform
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.SubscriptionPlatform_ResponseAdapter

object TurboSubscriptionProductQuery_ResponseAdapter {
  object Data : Adapter<TurboSubscriptionProductQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("subscriptionProduct")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TurboSubscriptionProductQuery.Data {
      var _subscriptionProduct: TurboSubscriptionProductQuery.SubscriptionProduct? = null

      // selectName maps each key to its index in RESPONSE_NAMES. A repeated key overwrites the
      // earlier value, and any other result ends the loop, so key order in the JSON does not
      // matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _subscriptionProduct = SubscriptionProduct.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TurboSubscriptionProductQuery.Data(
        subscriptionProduct = _subscriptionProduct
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TurboSubscriptionProductQuery.Data) {
      writer.name("subscriptionProduct")
      SubscriptionProduct.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionProduct)
    }
  }

  object SubscriptionProduct : Adapter<TurboSubscriptionProductQuery.SubscriptionProduct> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "offers", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TurboSubscriptionProductQuery.SubscriptionProduct {
      var _id: String? = null
      var _offers: List<TurboSubscriptionProductQuery.Offer?>? = null
      var _self: TurboSubscriptionProductQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter has no nullable wrapper here, so id must be a non-null string.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // offers is a nullable list whose entries may also be null. For example, [null, {...}]
          // gives two entries with the first one null. obj(true) is needed because Offer.fromJson
          // rewinds.
          1 -> _offers = Offer.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the object had no id key, !! throws here, after the rest of the object has already been
      // read.
      return TurboSubscriptionProductQuery.SubscriptionProduct(
        id = _id!!,
        offers = _offers,
        self = _self
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TurboSubscriptionProductQuery.SubscriptionProduct) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("offers")
      Offer.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.offers)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * Reads __typename, then rewinds so the checkout offer fragment adapter reads the same object
   * from its start.
   */
  object Offer : Adapter<TurboSubscriptionProductQuery.Offer> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TurboSubscriptionProductQuery.Offer {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind relies on SubscriptionProduct having wrapped Offer in obj(true).
      reader.rewind()
      val _checkoutOfferFragment = CheckoutOfferFragmentImpl_ResponseAdapter.CheckoutOfferFragment.fromJson(reader, customScalarAdapters)

      return TurboSubscriptionProductQuery.Offer(
        __typename = ___typename!!,
        checkoutOfferFragment = _checkoutOfferFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TurboSubscriptionProductQuery.Offer) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same object as __typename, not into a nested
      // one.
      CheckoutOfferFragmentImpl_ResponseAdapter.CheckoutOfferFragment.toJson(writer, customScalarAdapters, value.checkoutOfferFragment)
    }
  }

  object Self : Adapter<TurboSubscriptionProductQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("benefit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TurboSubscriptionProductQuery.Self {
      var _benefit: TurboSubscriptionProductQuery.Benefit? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // benefit may be missing or null; either way Self is still built, with benefit = null.
          0 -> _benefit = Benefit.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TurboSubscriptionProductQuery.Self(
        benefit = _benefit
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TurboSubscriptionProductQuery.Self) {
      writer.name("benefit")
      Benefit.obj().nullable().toJson(writer, customScalarAdapters, value.benefit)
    }
  }

  object Benefit : Adapter<TurboSubscriptionProductQuery.Benefit> {
    /**
     * The position of each name here is the case number in the when below, for example 5 for
     * purchasedWithPrime. Adding or reordering names must keep the two in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "originID", "platform", "endsAt", "renewsAt", "purchasedWithPrime", "product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TurboSubscriptionProductQuery.Benefit {
      var _id: String? = null
      var _originID: String? = null
      var _platform: SubscriptionPlatform? = null
      var _endsAt: String? = null
      var _renewsAt: String? = null
      var _purchasedWithPrime: Boolean? = null
      var _product: TurboSubscriptionProductQuery.Product? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _originID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // platform uses the enum's own adapter with no nullable wrapper, and the !! below
          // requires the key to be present.
          2 -> _platform = SubscriptionPlatform_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // endsAt and renewsAt both use whatever adapter customScalarAdapters holds for the Time
          // scalar, and each stays a String or null.
          3 -> _endsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          4 -> _renewsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          5 -> _purchasedWithPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Three keys are required: a missing id, platform or purchasedWithPrime makes its !! throw.
      // The four optional fields default to null.
      return TurboSubscriptionProductQuery.Benefit(
        id = _id!!,
        originID = _originID,
        platform = _platform!!,
        endsAt = _endsAt,
        renewsAt = _renewsAt,
        purchasedWithPrime = _purchasedWithPrime!!,
        product = _product
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TurboSubscriptionProductQuery.Benefit) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("originID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.originID)
      writer.name("platform")
      SubscriptionPlatform_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)
      writer.name("endsAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.endsAt)
      writer.name("renewsAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.renewsAt)
      writer.name("purchasedWithPrime")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.purchasedWithPrime)
      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }

  object Product : Adapter<TurboSubscriptionProductQuery.Product> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TurboSubscriptionProductQuery.Product {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A product object without an id key fails here on !!.
      return TurboSubscriptionProductQuery.Product(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TurboSubscriptionProductQuery.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
