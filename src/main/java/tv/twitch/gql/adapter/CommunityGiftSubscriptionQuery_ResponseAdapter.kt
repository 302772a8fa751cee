/*
 * Parses and writes the response of CommunityGiftSubscriptionQuery: a nullable user with id,
 * display name and subscription products, where each product carries a tier, emotes and gifting
 * offers. Each nested object has its own adapter, whose fromJson loops over keys with selectName,
 * keeps each field in a local and then builds the data class, throwing NullPointerException
 * through !! when a required key never appeared. The path runs Data to User to
 * SubscriptionProduct, then to Emote and to Gifting, Community and Offer. The offer is read twice,
 * once for __typename and once, after a rewind, by the PreviewOfferFragment adapter, and toJson
 * mirrors this in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGiftSubscriptionQuery
import tv.twitch.gql.fragment.PreviewOfferFragment
import tv.twitch.gql.fragment.PreviewOfferFragmentImpl_ResponseAdapter

object CommunityGiftSubscriptionQuery_ResponseAdapter {
  object Data : Adapter<CommunityGiftSubscriptionQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftSubscriptionQuery.Data {
      var _user: CommunityGiftSubscriptionQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null "user" gives Data(user = null) without error.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGiftSubscriptionQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGiftSubscriptionQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CommunityGiftSubscriptionQuery.User> {
    /**
     * Indices 0, 1 and 2 in fromJson refer to these names in this order, so renaming or reordering
     * an entry must update the matching branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "subscriptionProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftSubscriptionQuery.User {
      var _id: String? = null
      var _displayName: String? = null
      var _subscriptionProducts: List<CommunityGiftSubscriptionQuery.SubscriptionProduct>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id and displayName use the non-null StringAdapter, so a JSON null throws while
          // reading, and an absent key throws at the !! below.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // subscriptionProducts may be null as a whole, but each product in the array must be a
          // non-null object.
          2 -> _subscriptionProducts = SubscriptionProduct.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGiftSubscriptionQuery.User(
        id = _id!!,
        displayName = _displayName!!,
        subscriptionProducts = _subscriptionProducts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGiftSubscriptionQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("subscriptionProducts")
      SubscriptionProduct.obj().list().nullable().toJson(writer, customScalarAdapters, value.subscriptionProducts)
    }
  }

  object SubscriptionProduct : Adapter<CommunityGiftSubscriptionQuery.SubscriptionProduct> {
    val RESPONSE_NAMES: List<String> = listOf("id", "tier", "emotes", "gifting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftSubscriptionQuery.SubscriptionProduct {
      var _id: String? = null
      var _tier: String? = null
      var _emotes: List<CommunityGiftSubscriptionQuery.Emote>? = null
      var _gifting: CommunityGiftSubscriptionQuery.Gifting? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _tier = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _emotes = Emote.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // Unlike emotes, gifting has no nullable wrapper: a JSON null here fails in the reader,
          // and a missing key fails at _gifting!!.
          3 -> _gifting = Gifting.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, a product missing "tier" throws NullPointerException here even if id and
      // gifting were read.
      return CommunityGiftSubscriptionQuery.SubscriptionProduct(
        id = _id!!,
        tier = _tier!!,
        emotes = _emotes,
        gifting = _gifting!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGiftSubscriptionQuery.SubscriptionProduct,
    ) {
      // Every key is written, emotes included when null, so the output always has all four product
      // keys.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("tier")
      StringAdapter.toJson(writer, customScalarAdapters, value.tier)

      writer.name("emotes")
      Emote.obj().list().nullable().toJson(writer, customScalarAdapters, value.emotes)

      writer.name("gifting")
      Gifting.obj().toJson(writer, customScalarAdapters, value.gifting)
    }
  }

  object Emote : Adapter<CommunityGiftSubscriptionQuery.Emote> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftSubscriptionQuery.Emote {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The emote id is the one field read through NullableStringAdapter, so both null and a
          // missing key give id == null instead of an exception.
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGiftSubscriptionQuery.Emote(
        id = _id
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGiftSubscriptionQuery.Emote,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Gifting : Adapter<CommunityGiftSubscriptionQuery.Gifting> {
    val RESPONSE_NAMES: List<String> = listOf("community")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftSubscriptionQuery.Gifting {
      var _community: List<CommunityGiftSubscriptionQuery.Community>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // community is an optional array of offer wrappers; for example [{"offer":null}] yields
          // one Community whose offer is null.
          0 -> _community = Community.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGiftSubscriptionQuery.Gifting(
        community = _community
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGiftSubscriptionQuery.Gifting,
    ) {
      writer.name("community")
      Community.obj().list().nullable().toJson(writer, customScalarAdapters, value.community)
    }
  }

  object Community : Adapter<CommunityGiftSubscriptionQuery.Community> {
    val RESPONSE_NAMES: List<String> = listOf("offer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftSubscriptionQuery.Community {
      var _offer: CommunityGiftSubscriptionQuery.Offer? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the offer object so that Offer.fromJson can rewind the reader and
          // let the fragment adapter read the same fields again, and the rewind in Offer.fromJson
          // depends on this buffering.
          0 -> _offer = Offer.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGiftSubscriptionQuery.Community(
        offer = _offer
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGiftSubscriptionQuery.Community,
    ) {
      writer.name("offer")
      Offer.obj(true).nullable().toJson(writer, customScalarAdapters, value.offer)
    }
  }

  object Offer : Adapter<CommunityGiftSubscriptionQuery.Offer> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGiftSubscriptionQuery.Offer {
      var ___typename: String? = null

      // This first pass looks only for __typename, and the offer's other fields are read by the
      // fragment adapter after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind returns the buffered reader to the start of the offer object, so
      // PreviewOfferFragment parses the whole object, __typename included, from the beginning.
      reader.rewind()
      val _previewOfferFragment = PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.fromJson(reader, customScalarAdapters)

      return CommunityGiftSubscriptionQuery.Offer(
        __typename = ___typename!!,
        previewOfferFragment = _previewOfferFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGiftSubscriptionQuery.Offer,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter is called without obj(), so its fields go into the same JSON object
      // after __typename rather than being nested under a separate key.
      PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.toJson(writer, customScalarAdapters, value.previewOfferFragment)
    }
  }
}
