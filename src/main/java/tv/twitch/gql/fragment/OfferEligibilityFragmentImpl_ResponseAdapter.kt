/*
 * Converts the offer eligibility fragment to and from JSON in two levels. The outer adapter reads
 * platform and an eligibility object. Eligibility then reads the flag and the reason code, passing
 * the code to the enum's response adapter. Every field is required on read.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.OfferIneligibilityReasonCode_ResponseAdapter

public object OfferEligibilityFragmentImpl_ResponseAdapter {
  public object OfferEligibilityFragment : Adapter<tv.twitch.gql.fragment.OfferEligibilityFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("platform", "eligibility")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OfferEligibilityFragment {
      var _platform: String? = null
      var _eligibility: tv.twitch.gql.fragment.OfferEligibilityFragment.Eligibility? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _platform = StringAdapter.fromJson(reader, customScalarAdapters)
          // Plain obj() is enough here because Eligibility reads straight through and never
          // rewinds.
          1 -> _eligibility = Eligibility.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response missing platform or eligibility fails here with NullPointerException instead of
      // yielding a partial object.
      return tv.twitch.gql.fragment.OfferEligibilityFragment(
        platform = _platform!!,
        eligibility = _eligibility!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OfferEligibilityFragment,
    ) {
      writer.name("platform")
      StringAdapter.toJson(writer, customScalarAdapters, value.platform)
      writer.name("eligibility")
      Eligibility.obj().toJson(writer, customScalarAdapters, value.eligibility)
    }
  }

  public object Eligibility : Adapter<tv.twitch.gql.fragment.OfferEligibilityFragment.Eligibility> {
    private val RESPONSE_NAMES: List<String> = listOf("isEligible", "reasonCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.OfferEligibilityFragment.Eligibility {
      var _isEligible: Boolean? = null
      var _reasonCode: tv.twitch.gql.type.OfferIneligibilityReasonCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEligible = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Decoding the enum value is left to OfferIneligibilityReasonCode_ResponseAdapter; this
          // loop only stores what it returns.
          1 -> _reasonCode = OfferIneligibilityReasonCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // isEligible and reasonCode are both non-null, so an absent key throws; a reason code is
      // required even when isEligible is true.
      return tv.twitch.gql.fragment.OfferEligibilityFragment.Eligibility(
        isEligible = _isEligible!!,
        reasonCode = _reasonCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.OfferEligibilityFragment.Eligibility,
    ) {
      // Writes the two keys in RESPONSE_NAMES order, each through the same adapter used to read
      // it.
      writer.name("isEligible")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEligible)
      writer.name("reasonCode")
      OfferIneligibilityReasonCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.reasonCode)
    }
  }
}
