/*
 * Converts the CheermoteFragment result and its nested Campaign, Self, Threshold and Tier objects
 * to and from JSON, with one Adapter object per type. CheermoteFragment reads its scalar fields
 * and the type enum, then passes the tiers list to Tier and the optional campaign to Campaign.
 * Campaign in turn passes thresholds to Threshold and the optional self object to Self. Each
 * fromJson collects fields into nullable locals in whatever order the keys arrive, then builds the
 * result, where !! on required fields makes a missing one throw a NullPointerException; each
 * toJson writes the keys in RESPONSE_NAMES order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.CheermoteType
import tv.twitch.gql.type.adapter.CheermoteType_ResponseAdapter

object CheermoteFragmentImpl_ResponseAdapter {
  /**
   * Reads a cheermote campaign. bitsTotal, bitsUsed and self may be null, and the other six fields
   * are required.
   */
  object Campaign : Adapter<tv.twitch.gql.fragment.CheermoteFragment.Campaign> {
      /**
       * selectName maps each key to its index in this list, so the order here must match the
       * numbered branches in fromJson.
       */
      private val RESPONSE_NAMES: List<String> = listOf("id", "bitsTotal", "bitsUsed", "minimumBitsAmount", "brandImageURL", "brandName", "userLimit", "thresholds", "self")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CheermoteFragment.Campaign {
          var id: kotlin.String? = null
          var bitsTotal: kotlin.Int? = null
          var bitsUsed: kotlin.Int? = null
          var minimumBitsAmount: kotlin.Int? = null
          var brandImageURL: kotlin.String? = null
          var brandName: kotlin.String? = null
          var userLimit: kotlin.Int? = null
          var thresholds: kotlin.collections.List<tv.twitch.gql.fragment.CheermoteFragment.Threshold>? = null
          var self: tv.twitch.gql.fragment.CheermoteFragment.Self? = null
          // The loop stops once selectName returns a value no branch lists. Keys can arrive in any
          // order, and a repeated key overwrites the earlier value.
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
  				// NullableIntAdapter accepts a JSON null for bitsTotal and bitsUsed.
  				// minimumBitsAmount and userLimit use IntAdapter and are non-null in the result.
  				1 -> bitsTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
  				2 -> bitsUsed = NullableIntAdapter.fromJson(reader, customScalarAdapters)
  				3 -> minimumBitsAmount = IntAdapter.fromJson(reader, customScalarAdapters)
  				4 -> brandImageURL = StringAdapter.fromJson(reader, customScalarAdapters)
  				5 -> brandName = StringAdapter.fromJson(reader, customScalarAdapters)
  				6 -> userLimit = IntAdapter.fromJson(reader, customScalarAdapters)
  				// thresholds is a required list of objects, each read by Threshold. obj() wraps
  				// Threshold without buffering, and Threshold does not rewind.
  				7 -> thresholds = Threshold.obj().list().fromJson(reader, customScalarAdapters)
  				// A JSON null or a missing self key both leave self null in the result.
  				8 -> self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // For input with bitsTotal null and no self key, the result has bitsTotal = null and
          // self = null. If userLimit were missing, userLimit!! would throw a NullPointerException
          // instead.
          return tv.twitch.gql.fragment.CheermoteFragment.Campaign(id = id!!, bitsTotal = bitsTotal, bitsUsed = bitsUsed, minimumBitsAmount = minimumBitsAmount!!, brandImageURL = brandImageURL!!, brandName = brandName!!, userLimit = userLimit!!, thresholds = thresholds!!, self = self)
      }

      /**
       * Writes every field, writing JSON null for a null bitsTotal, bitsUsed or self instead of
       * leaving out the key.
       */
      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: tv.twitch.gql.fragment.CheermoteFragment.Campaign,
      ) {
          writer.name("id")
  		StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("bitsTotal")
  		NullableIntAdapter.toJson(writer, customScalarAdapters, value.bitsTotal)

          writer.name("bitsUsed")
  		NullableIntAdapter.toJson(writer, customScalarAdapters, value.bitsUsed)

          writer.name("minimumBitsAmount")
  		IntAdapter.toJson(writer, customScalarAdapters, value.minimumBitsAmount)

          writer.name("brandImageURL")
  		StringAdapter.toJson(writer, customScalarAdapters, value.brandImageURL)

          writer.name("brandName")
  		StringAdapter.toJson(writer, customScalarAdapters, value.brandName)

          writer.name("userLimit")
  		IntAdapter.toJson(writer, customScalarAdapters, value.userLimit)

          writer.name("thresholds")
  		Threshold.obj().list().toJson(writer, customScalarAdapters, value.thresholds)

          writer.name("self")
  		Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      }
  }

  /**
   * Adapter for the top-level fragment: id, prefix, type and tiers are required, while campaign is
   * optional.
   */
  object CheermoteFragment : Adapter<tv.twitch.gql.fragment.CheermoteFragment> {
      private val RESPONSE_NAMES: List<String> = listOf("id", "prefix", "type", "tiers", "campaign")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CheermoteFragment {
          var id: kotlin.String? = null
          var prefix: kotlin.String? = null
          var type: CheermoteType? = null
          var tiers: kotlin.collections.List<tv.twitch.gql.fragment.CheermoteFragment.Tier>? = null
          var campaign: tv.twitch.gql.fragment.CheermoteFragment.Campaign? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
  				1 -> prefix = StringAdapter.fromJson(reader, customScalarAdapters)
  				// CheermoteType_ResponseAdapter decodes type into the CheermoteType enum, and
  				// toJson uses the same adapter to write it back.
  				2 -> type = CheermoteType_ResponseAdapter.fromJson(reader, customScalarAdapters)
  				// Each tiers element is read by Tier. If the tiers key is missing, building the
  				// result fails at tiers!!.
  				3 -> tiers = Tier.obj().list().fromJson(reader, customScalarAdapters)
  				4 -> campaign = Campaign.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          return tv.twitch.gql.fragment.CheermoteFragment(id = id!!, prefix = prefix!!, type = type!!, tiers = tiers!!, campaign = campaign)
      }

      /**
       * campaign is written as JSON null when it is null, so reading the output back through
       * fromJson gives campaign = null again.
       */
      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: tv.twitch.gql.fragment.CheermoteFragment,
      ) {
          writer.name("id")
  		StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("prefix")
  		StringAdapter.toJson(writer, customScalarAdapters, value.prefix)

          writer.name("type")
  		CheermoteType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

          writer.name("tiers")
  		Tier.obj().list().toJson(writer, customScalarAdapters, value.tiers)

          writer.name("campaign")
  		Campaign.obj().nullable().toJson(writer, customScalarAdapters, value.campaign)
      }
  }

  /**
   * Reads the self object of a campaign. bitsUsed and canBeSponsored are both required, so a Self
   * object lacking either throws a NullPointerException at the !! below.
   */
  object Self : Adapter<tv.twitch.gql.fragment.CheermoteFragment.Self> {
      private val RESPONSE_NAMES: List<String> = listOf("bitsUsed", "canBeSponsored")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CheermoteFragment.Self {
          var bitsUsed: kotlin.Int? = null
          var canBeSponsored: kotlin.Boolean? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> bitsUsed = IntAdapter.fromJson(reader, customScalarAdapters)
  				1 -> canBeSponsored = BooleanAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          return tv.twitch.gql.fragment.CheermoteFragment.Self(bitsUsed = bitsUsed!!, canBeSponsored = canBeSponsored!!)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: tv.twitch.gql.fragment.CheermoteFragment.Self,
      ) {
          writer.name("bitsUsed")
  		IntAdapter.toJson(writer, customScalarAdapters, value.bitsUsed)

          writer.name("canBeSponsored")
  		BooleanAdapter.toJson(writer, customScalarAdapters, value.canBeSponsored)
      }
  }

  /**
   * Reads one threshold entry, with matchedPercent as a Double through DoubleAdapter and
   * minimumBits as an Int; both are required.
   */
  object Threshold : Adapter<tv.twitch.gql.fragment.CheermoteFragment.Threshold> {
      private val RESPONSE_NAMES: List<String> = listOf("matchedPercent", "minimumBits")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CheermoteFragment.Threshold {
          var matchedPercent: kotlin.Double? = null
          var minimumBits: kotlin.Int? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> matchedPercent = DoubleAdapter.fromJson(reader, customScalarAdapters)
  				1 -> minimumBits = IntAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // For {"matchedPercent": 0.5, "minimumBits": 100} this returns Threshold(0.5, 100). A
          // missing key makes the matching !! throw a NullPointerException.
          return tv.twitch.gql.fragment.CheermoteFragment.Threshold(matchedPercent = matchedPercent!!, minimumBits = minimumBits!!)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: tv.twitch.gql.fragment.CheermoteFragment.Threshold,
      ) {
          writer.name("matchedPercent")
  		DoubleAdapter.toJson(writer, customScalarAdapters, value.matchedPercent)

          writer.name("minimumBits")
  		IntAdapter.toJson(writer, customScalarAdapters, value.minimumBits)
      }
  }

  /**
   * Reads one element of the tiers list; bits and canShowInBitsCard are both required.
   */
  object Tier : Adapter<tv.twitch.gql.fragment.CheermoteFragment.Tier> {
      private val RESPONSE_NAMES: List<String> = listOf("bits", "canShowInBitsCard")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CheermoteFragment.Tier {
          var bits: kotlin.Int? = null
          var canShowInBitsCard: kotlin.Boolean? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> bits = IntAdapter.fromJson(reader, customScalarAdapters)
  				1 -> canShowInBitsCard = BooleanAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // bits is not range-checked, so zero or negative values are kept exactly as read.
          return tv.twitch.gql.fragment.CheermoteFragment.Tier(bits = bits!!, canShowInBitsCard = canShowInBitsCard!!)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: tv.twitch.gql.fragment.CheermoteFragment.Tier,
      ) {
          writer.name("bits")
  		IntAdapter.toJson(writer, customScalarAdapters, value.bits)

          writer.name("canShowInBitsCard")
  		BooleanAdapter.toJson(writer, customScalarAdapters, value.canShowInBitsCard)
      }
  }
}
