/*
 * Converts AdPropertiesFragment to and from JSON. The outer adapter reads the single adProperties
 * field and hands its object, through obj().nullable(), to the AdProperties adapter, which reads
 * eight optional fields. No field is required, so no `!!` appears, and a missing or null value
 * simply stays null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object AdPropertiesFragmentImpl_ResponseAdapter {
  /**
   * Inside this object the bare name AdProperties refers to the adapter below, which is why the
   * model types are written with their full package path.
   */
  public object AdPropertiesFragment : Adapter<tv.twitch.gql.fragment.AdPropertiesFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("adProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AdPropertiesFragment {
      var _adProperties: tv.twitch.gql.fragment.AdPropertiesFragment.AdProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() without buffering is enough here because AdProperties never rewinds.
          // nullable() maps a JSON null to a null adProperties.
          0 -> _adProperties = AdProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the JSON lacks adProperties entirely, the result still builds, with adProperties null.
      return tv.twitch.gql.fragment.AdPropertiesFragment(
        adProperties = _adProperties
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.AdPropertiesFragment,
    ) {
      writer.name("adProperties")
      // Writes JSON null for adProperties when the model holds null.
      AdProperties.obj().nullable().toJson(writer, customScalarAdapters, value.adProperties)
    }
  }

  public object AdProperties : Adapter<tv.twitch.gql.fragment.AdPropertiesFragment.AdProperties> {
    /**
     * This order fixes the selectName indices 0 to 7 used by the when below. Inserting a name
     * means renumbering every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("adServerDefault", "hasTurboDisabled", "hasVodAdsEnabled", "hasPrerollsDisabled", "requiredAge", "vodArchiveMidrolls", "vodArchiveMidrollsBreakLength", "vodArchiveMidrollsFrequency")

    /**
     * Fields may arrive in any order. For example, an object holding only hasVodAdsEnabled true
     * yields that one value with the other seven null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AdPropertiesFragment.AdProperties {
      var _adServerDefault: String? = null
      var _hasTurboDisabled: Boolean? = null
      var _hasVodAdsEnabled: Boolean? = null
      var _hasPrerollsDisabled: Boolean? = null
      var _requiredAge: String? = null
      var _vodArchiveMidrolls: String? = null
      var _vodArchiveMidrollsBreakLength: String? = null
      var _vodArchiveMidrollsFrequency: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _adServerDefault = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasTurboDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hasVodAdsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _hasPrerollsDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // requiredAge and the three vodArchiveMidrolls fields are held as nullable strings
          // rather than numeric types.
          4 -> _requiredAge = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _vodArchiveMidrolls = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _vodArchiveMidrollsBreakLength = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _vodArchiveMidrollsFrequency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.AdPropertiesFragment.AdProperties(
        adServerDefault = _adServerDefault,
        hasTurboDisabled = _hasTurboDisabled,
        hasVodAdsEnabled = _hasVodAdsEnabled,
        hasPrerollsDisabled = _hasPrerollsDisabled,
        requiredAge = _requiredAge,
        vodArchiveMidrolls = _vodArchiveMidrolls,
        vodArchiveMidrollsBreakLength = _vodArchiveMidrollsBreakLength,
        vodArchiveMidrollsFrequency = _vodArchiveMidrollsFrequency
      )
    }

    /**
     * Always writes all eight names, with each null written as JSON null. A round trip therefore
     * keeps absent fields as explicit nulls instead of dropping them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.AdPropertiesFragment.AdProperties,
    ) {
      writer.name("adServerDefault")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.adServerDefault)
      writer.name("hasTurboDisabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasTurboDisabled)
      writer.name("hasVodAdsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasVodAdsEnabled)
      writer.name("hasPrerollsDisabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasPrerollsDisabled)
      writer.name("requiredAge")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.requiredAge)
      writer.name("vodArchiveMidrolls")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.vodArchiveMidrolls)
      writer.name("vodArchiveMidrollsBreakLength")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.vodArchiveMidrollsBreakLength)
      writer.name("vodArchiveMidrollsFrequency")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.vodArchiveMidrollsFrequency)
    }
  }
}
