/*
 * Converts the ad-free benefit fragment between Apollo JSON streams and its model classes, with
 * one adapter object for each nested level. Reading starts at the fragment adapter and moves into
 * Self, then SubscriptionBenefit, then Product. Each level wraps the next in obj() so the nested
 * JSON object is entered and left, and in nullable() so a JSON null becomes a null field. Writing
 * follows the same chain, writing each field name before its value. Only Product's Boolean is
 * required; each level above it is nullable and accepts a missing value.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object HasAdFreeSubscriptionBenefitFragmentImpl_ResponseAdapter {
  object HasAdFreeSubscriptionBenefitFragment :
      com.apollographql.apollo3.api.Adapter<tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment> {
    /**
     * selectName returns the position of the matched name in this list, and the when branch below
     * depends on that position, so "self" must stay at index 0.
     */
    private val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment {
      var _self: tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Self? = null
      // Reads names until selectName returns anything other than 0, which ends the loop; if "self"
      // never appears, _self stays null.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self =
              Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment
    ) {
      // Writes only the key and delegates the value, so the enclosing object braces are the
      // caller's responsibility.
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters,
          value.self)
    }
  }

  /**
   * Deepest adapter in the chain and the only one with a non-null field.
   */
  object Product : com.apollographql.apollo3.api.Adapter<tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Product> {
    private val RESPONSE_NAMES: List<String> = listOf("hasAdFree")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Product {
      var _hasAdFree: Boolean? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasAdFree = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Because of !!, hasAdFree is mandatory: if the loop ends without reading it, this throws
      // NullPointerException instead of building a Product.
      return tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Product(
        hasAdFree = _hasAdFree!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Product
    ) {
      writer.name("hasAdFree")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAdFree)
    }
  }

  object Self : com.apollographql.apollo3.api.Adapter<tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("subscriptionBenefit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Self {
      // Stays null when the field is absent, which matches the nullable subscriptionBenefit
      // property.
      var _subscriptionBenefit: tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.SubscriptionBenefit? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _subscriptionBenefit =
              SubscriptionBenefit.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Self(
        subscriptionBenefit = _subscriptionBenefit
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Self
    ) {
      writer.name("subscriptionBenefit")
      SubscriptionBenefit.obj().nullable().toJson(writer, customScalarAdapters,
          value.subscriptionBenefit)
    }
  }

  object SubscriptionBenefit : com.apollographql.apollo3.api.Adapter<tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.SubscriptionBenefit> {
    private val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.SubscriptionBenefit {
      var _product: tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.Product? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets an explicit JSON null here give a null product, and only a non-null
          // object reaches Product.fromJson.
          0 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.SubscriptionBenefit(
        product = _product
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HasAdFreeSubscriptionBenefitFragment.SubscriptionBenefit
    ) {
      writer.name("product")
      // nullable() writes a null product as a JSON null, so the "product" key is present in the
      // output whether or not a value exists.
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }
}
