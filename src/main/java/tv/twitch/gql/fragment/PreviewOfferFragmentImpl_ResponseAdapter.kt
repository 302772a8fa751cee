/*
 * Converts the PreviewOfferFragment GraphQL result tree between JSON and its model classes, with
 * one adapter object per nested type. Parsing descends from the top adapter into Listing, then
 * ChargeModel, then Credit or External, and separately into Quantity. Each nested adapter is
 * wrapped with obj() to enter and leave its JSON object, and with nullable() where the field may
 * be null. The top adapter reads its own fields, rewinds, and hands the same object to the
 * OfferEligibilityFragment adapter; writing mirrors this in a fixed key order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.CreditType
import tv.twitch.gql.type.GiftType
import tv.twitch.gql.type.adapter.CreditType_ResponseAdapter
import tv.twitch.gql.type.adapter.GiftType_ResponseAdapter

object PreviewOfferFragmentImpl_ResponseAdapter {

  // PreviewOfferFragment
  object PreviewOfferFragment : Adapter<tv.twitch.gql.fragment.PreviewOfferFragment> {
    /**
     * A name's position in this list is the index selectName returns, so this order must match the
     * when branches in fromJson. Adding a field means appending it here and adding a matching
     * branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
      "listing",
      "giftType",
      "quantity"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PreviewOfferFragment {
      var __typename: String? = null
      var id: String? = null
      var listing: tv.twitch.gql.fragment.PreviewOfferFragment.Listing? = null
      var giftType: GiftType? = null
      var quantity: tv.twitch.gql.fragment.PreviewOfferFragment.Quantity? = null
      // Fields may arrive in any order. Each recognised name stores its value, and any other
      // result from selectName ends the loop. A field absent from the JSON simply stays null.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> listing = Listing.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> giftType = GiftType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> quantity = Quantity.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // rewind() returns the reader to the start of this JSON object, so the eligibility fragment
      // adapter can read its own fields from the same object. Without it, that adapter would begin
      // after the fields this loop already consumed.
      reader.rewind()
      val offerEligibilityFragment = OfferEligibilityFragmentImpl_ResponseAdapter.OfferEligibilityFragment.fromJson(reader, customScalarAdapters)

      // __typename and id are required: if either was absent, its !! throws a NullPointerException
      // and parsing fails. listing, giftType and quantity may remain null.
      return tv.twitch.gql.fragment.PreviewOfferFragment(
        __typename = __typename!!,
        id = id!!,
        listing = listing,
        giftType = giftType,
        quantity = quantity,
        offerEligibilityFragment = offerEligibilityFragment
      )
    }

    /**
     * Keys are written in RESPONSE_NAMES order. Null nullable fields are still named and written
     * as JSON null rather than omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.PreviewOfferFragment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("listing")
      Listing.obj().nullable().toJson(writer, customScalarAdapters, value.listing)

      writer.name("giftType")
      GiftType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.giftType)

      writer.name("quantity")
      Quantity.obj().nullable().toJson(writer, customScalarAdapters, value.quantity)

      // No writer.name precedes this call, so the eligibility fragment's fields land in this same
      // JSON object, matching how fromJson reads them after rewind.
      OfferEligibilityFragmentImpl_ResponseAdapter.OfferEligibilityFragment.toJson(writer, customScalarAdapters, value.offerEligibilityFragment)
    }
  }

  // Listing
  object Listing : Adapter<tv.twitch.gql.fragment.PreviewOfferFragment.Listing> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "chargeModel"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PreviewOfferFragment.Listing {
      var chargeModel: tv.twitch.gql.fragment.PreviewOfferFragment.ChargeModel? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // chargeModel is read without nullable(), unlike listing, so it is not treated as an
          // optional value. A missing key leaves it null and fails at the !! below.
          0 -> chargeModel = ChargeModel.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.PreviewOfferFragment.Listing(
        chargeModel = chargeModel!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.PreviewOfferFragment.Listing) {
      writer.name("chargeModel")
      ChargeModel.obj().toJson(writer, customScalarAdapters, value.chargeModel)
    }
  }

  // Quantity
  object Quantity : Adapter<tv.twitch.gql.fragment.PreviewOfferFragment.Quantity> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "min",
      "max"
    )

    /**
     * min and max are both required. For example, {"min":1} leaves max null, and max!! throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PreviewOfferFragment.Quantity {
      var min: Int? = null
      var max: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.PreviewOfferFragment.Quantity(
        min = min!!,
        max = max!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.PreviewOfferFragment.Quantity) {
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)

      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }
  }

  // ChargeModel
  object ChargeModel : Adapter<tv.twitch.gql.fragment.PreviewOfferFragment.ChargeModel> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "credit",
      "external"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PreviewOfferFragment.ChargeModel {
      var credit: tv.twitch.gql.fragment.PreviewOfferFragment.Credit? = null
      var external: tv.twitch.gql.fragment.PreviewOfferFragment.External? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> credit = Credit.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> external = External.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // credit and external are each nullable and read independently, so a charge model can hold
      // either one, both or neither; this adapter does not choose between them.
      return tv.twitch.gql.fragment.PreviewOfferFragment.ChargeModel(
        credit = credit,
        external = external
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.PreviewOfferFragment.ChargeModel) {
      writer.name("credit")
      Credit.obj().nullable().toJson(writer, customScalarAdapters, value.credit)

      writer.name("external")
      External.obj().nullable().toJson(writer, customScalarAdapters, value.external)
    }
  }

  // Credit
  object Credit : Adapter<tv.twitch.gql.fragment.PreviewOfferFragment.Credit> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "creditType"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PreviewOfferFragment.Credit {
      var _creditType: CreditType? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // creditType is decoded by the generated CreditType adapter without nullable(), and
          // _creditType!! below rejects a missing key.
          0 -> _creditType = CreditType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.PreviewOfferFragment.Credit(
        creditType = _creditType!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.PreviewOfferFragment.Credit) {
      writer.name("creditType")
      CreditType_ResponseAdapter.toJson(writer, customScalarAdapters, value.creditType)

    }
  }

  // External
  object External : Adapter<tv.twitch.gql.fragment.PreviewOfferFragment.External> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "previewSKU",
      "provider"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PreviewOfferFragment.External {
      var previewSKU: String? = null
      var provider: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> previewSKU = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> provider = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // previewSKU and provider are both required strings, so a missing key makes its !! throw.
      return tv.twitch.gql.fragment.PreviewOfferFragment.External(
        previewSKU = previewSKU!!,
        provider = provider!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.PreviewOfferFragment.External) {
      writer.name("previewSKU")
      StringAdapter.toJson(writer, customScalarAdapters, value.previewSKU)

      writer.name("provider")
      StringAdapter.toJson(writer, customScalarAdapters, value.provider)
    }
  }
}
