/*
 * Converts a gift subscription product fragment between JSON and its model: id, tier, an optional
 * emote list and a required gifting block. Gifting holds an optional list of Standard entries,
 * each with an optional offer. Offer reads __typename, then rewinds its buffered object and lets
 * the PreviewOfferFragment adapter read the same fields. Reading goes top-down through these
 * adapters in that nesting, and writing retraces it in the same field order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object StandardGiftSubscriptionProductFragmentImpl_ResponseAdapter {
  public object StandardGiftSubscriptionProductFragment : Adapter<tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment> {
    /**
     * Indices 0 to 3 in this list map to id, tier, emotes and gifting in the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "tier", "emotes", "gifting")

    /**
     * id, tier and gifting are required and checked by !!, while emotes may be missing or null.
     * For example, an object with id, tier and "gifting": {"standard": null} builds a product with
     * emotes = null and a Gifting whose standard is null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment {
      var _id: String? = null
      var _tier: String? = null
      var _emotes: List<tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Emote>? = null
      var _gifting: tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Gifting? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _tier = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _emotes = Emote.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // Unlike emotes, gifting has no nullable() wrapper.
          3 -> _gifting = Gifting.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment(
        id = _id!!,
        tier = _tier!!,
        emotes = _emotes,
        gifting = _gifting!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("tier")
      StringAdapter.toJson(writer, customScalarAdapters, value.tier)
      writer.name("emotes")
      // emotes is written even when it is null, as a JSON null value.
      Emote.obj().list().nullable().toJson(writer, customScalarAdapters, value.emotes)
      writer.name("gifting")
      Gifting.obj().toJson(writer, customScalarAdapters, value.gifting)
    }
  }

  public object Emote : Adapter<tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Emote> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    /**
     * An emote's id may be missing or null, so an empty object gives Emote(id = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Emote {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Emote(
        id = _id
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Emote,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object Gifting : Adapter<tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Gifting> {
    private val RESPONSE_NAMES: List<String> = listOf("standard")

    /**
     * standard may be missing or null; each element goes through Standard.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Gifting {
      var _standard: List<tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Standard>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _standard = Standard.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Gifting(
        standard = _standard
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Gifting,
    ) {
      writer.name("standard")
      Standard.obj().list().nullable().toJson(writer, customScalarAdapters, value.standard)
    }
  }

  public object Standard : Adapter<tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Standard> {
    private val RESPONSE_NAMES: List<String> = listOf("offer")

    /**
     * offer may be missing or null. It is read through obj(true) so the object is buffered and
     * Offer can rewind it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Standard {
      var _offer: tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Offer? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _offer = Offer.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Standard(
        offer = _offer
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Standard,
    ) {
      writer.name("offer")
      Offer.obj(true).nullable().toJson(writer, customScalarAdapters, value.offer)
    }
  }

  public object Offer : Adapter<tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Offer> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename, then rewinds and reads the same object again with the PreviewOfferFragment
     * adapter, so the model holds both. Without the rewind that adapter would start after
     * __typename. A missing __typename makes !! throw, but only after the fragment has already
     * been read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Offer {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _previewOfferFragment = PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Offer(
        __typename = ___typename!!,
        previewOfferFragment = _previewOfferFragment
      )
    }

    /**
     * Writes __typename and then hands the same writer to the PreviewOfferFragment adapter, which
     * adds its fields to this object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment.Offer,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      PreviewOfferFragmentImpl_ResponseAdapter.PreviewOfferFragment.toJson(writer, customScalarAdapters, value.previewOfferFragment)
    }
  }
}
