/*
 * Converts the checkout offer fragment of a GraphQL response between JSON and Kotlin objects using
 * Apollo's JsonReader and JsonWriter. The top-level adapter reads its own fields, then rewinds and
 * reads the same JSON object again with the offer-eligibility fragment adapter, so both fragments
 * share one object. Nested objects pass down a chain of adapters: listing to chargeModel to
 * external to self, with quantity beside them. Each reader follows the same pattern: match keys
 * against a fixed name list, store values in nullable locals, then build the model, with `!!`
 * enforcing the required fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GiftType
import tv.twitch.gql.type.adapter.GiftType_ResponseAdapter

// Response adapters for `tv.twitch.gql.fragment.CheckoutOfferFragment` and its nested selections.
public object CheckoutOfferFragmentImpl_ResponseAdapter {
  /**
   * Adapter for the fragment's root object; it also carries the spread offer-eligibility fields.
   */
  public object CheckoutOfferFragment : Adapter<tv.twitch.gql.fragment.CheckoutOfferFragment> {
    /**
     * The position of each name is the branch number in fromJson below, so "giftType" at index 3
     * goes to branch 3; reordering this list without changing the branches would send values to
     * the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "listing", "giftType",
        "quantity")


    /**
     * Reads the object's own keys in whatever order they arrive, then reads the same object a
     * second time for the eligibility fragment.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheckoutOfferFragment {
      // Every local starts as null, so a key missing from the JSON stays null and can be caught
      // when the model is built.
      var __typename: String? = null
      var id: String? = null
      var listing: tv.twitch.gql.fragment.CheckoutOfferFragment.Listing? = null
      var giftType: GiftType? = null
      var quantity: tv.twitch.gql.fragment.CheckoutOfferFragment.Quantity? = null
      // Each pass handles one key; the loop ends when selectName returns an index outside the name
      // list.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> listing = Adapters.obj(Listing).nullable().fromJson(reader, customScalarAdapters)
          3 -> giftType = GiftType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> quantity = Adapters.obj(Quantity).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has already consumed this object, so rewind moves the reader back to its start.
      // Without this step the eligibility adapter would find no fields left to read.
      reader.rewind()
      val offerEligibilityFragment =
          OfferEligibilityFragmentImpl_ResponseAdapter.OfferEligibilityFragment.fromJson(reader,
          customScalarAdapters)

      // A missing `__typename` or `id` makes `!!` throw NullPointerException; listing, giftType
      // and quantity may stay null.
      return tv.twitch.gql.fragment.CheckoutOfferFragment(
        __typename = __typename!!,
        id = id!!,
        listing = listing,
        giftType = giftType,
        quantity = quantity,
        offerEligibilityFragment = offerEligibilityFragment
      )
    }

    /**
     * Writes the keys in the same order as the name list, each name followed by its value.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CheckoutOfferFragment
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("listing")
      Adapters.obj(Listing).nullable().toJson(writer, customScalarAdapters, value.listing)

      writer.name("giftType")
      GiftType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.giftType)

      writer.name("quantity")
      Adapters.obj(Quantity).nullable().toJson(writer, customScalarAdapters, value.quantity)

      // No name is written before this call, so the eligibility fields go into the same object as
      // the keys above instead of a nested one.
      OfferEligibilityFragmentImpl_ResponseAdapter.OfferEligibilityFragment.toJson(writer,
          customScalarAdapters, value.offerEligibilityFragment)
    }
  }

  /**
   * Adapter for the listing, whose only field is a required chargeModel.
   */
  public object Listing : Adapter<tv.twitch.gql.fragment.CheckoutOfferFragment.Listing> {
    private val RESPONSE_NAMES: List<String> = listOf("chargeModel")


    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheckoutOfferFragment.Listing {
      var chargeModel: tv.twitch.gql.fragment.CheckoutOfferFragment.ChargeModel? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // Unlike the optional fields elsewhere in this file, this object adapter is not wrapped
          // in nullable(). A missing key still ends in `!!` failing below.
          0 -> chargeModel = Adapters.obj(ChargeModel).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.CheckoutOfferFragment.Listing(
        chargeModel = chargeModel!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CheckoutOfferFragment.Listing
    ) {
      writer.name("chargeModel")
      Adapters.obj(ChargeModel).toJson(writer, customScalarAdapters, value.chargeModel)
    }
  }

  /**
   * Adapter for the charge model; its external field is optional and stays null when the key is
   * absent.
   */
  public object ChargeModel : Adapter<tv.twitch.gql.fragment.CheckoutOfferFragment.ChargeModel> {
    private val RESPONSE_NAMES: List<String> = listOf("external")


    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheckoutOfferFragment.ChargeModel {
      var external: tv.twitch.gql.fragment.CheckoutOfferFragment.External? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets an explicit JSON null become a null External instead of going to the
          // object adapter.
          0 -> external = Adapters.obj(External).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.CheckoutOfferFragment.ChargeModel(
        external = external
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CheckoutOfferFragment.ChargeModel
    ) {
      writer.name("external")
      Adapters.obj(External).nullable().toJson(writer, customScalarAdapters, value.external)
    }
  }

  /**
   * Adapter for the external charge model: self is optional, and provider is a required string.
   */
  public object External : Adapter<tv.twitch.gql.fragment.CheckoutOfferFragment.External> {
    private val RESPONSE_NAMES: List<String> = listOf("self", "provider")


    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheckoutOfferFragment.External {
      var self: tv.twitch.gql.fragment.CheckoutOfferFragment.Self? = null
      var provider: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> self = Adapters.obj(Self).nullable().fromJson(reader, customScalarAdapters)
          1 -> provider = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object such as {"self": null, "provider": "x"} builds External(null, "x"). If
      // "provider" is omitted, `!!` throws.
      return tv.twitch.gql.fragment.CheckoutOfferFragment.External(
        self = self,
        provider = provider!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CheckoutOfferFragment.External
    ) {
      writer.name("self")
      Adapters.obj(Self).nullable().toJson(writer, customScalarAdapters, value.self)

      writer.name("provider")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.provider)
    }
  }

  /**
   * Adapter for the innermost self object, which holds only the required checkoutSKU string.
   */
  public object Self : Adapter<tv.twitch.gql.fragment.CheckoutOfferFragment.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("checkoutSKU")


    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheckoutOfferFragment.Self {
      var checkoutSKU: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> checkoutSKU = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.CheckoutOfferFragment.Self(
        checkoutSKU = checkoutSKU!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CheckoutOfferFragment.Self
    ) {
      writer.name("checkoutSKU")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.checkoutSKU)
    }
  }

  /**
   * Adapter for the quantity bounds. Both min and max are required integers.
   */
  public object Quantity : Adapter<tv.twitch.gql.fragment.CheckoutOfferFragment.Quantity> {
    private val RESPONSE_NAMES: List<String> = listOf("min", "max")


    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CheckoutOfferFragment.Quantity {
      var min: Int? = null
      var max: Int? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> min = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Input {"min": 1, "max": 5} gives Quantity(min = 1, max = 5). If either key is absent, its
      // local stays null and `!!` throws. The two values are stored as they are, without comparing
      // them.
      return tv.twitch.gql.fragment.CheckoutOfferFragment.Quantity(
        min = min!!,
        max = max!!
      )
    }

    /**
     * Writes min, then max. Each is a plain integer, with no null handling.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CheckoutOfferFragment.Quantity
    ) {
      writer.name("min")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.min)

      writer.name("max")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }
  }
}
