/*
 * Converts ad-related user properties to and from their Kotlin model through a chain of three
 * adapters. The outer adapter reads prerollFreeTimeSeconds and passes adProperties to
 * AdProperties, which passes disablePrerollsAbility to DisablePrerollsAbility. Each nested object
 * is wrapped in obj(), which opens and closes it around the inner adapter, and in nullable(), so a
 * JSON null at any level becomes Kotlin null and stops the descent. Every field is optional, so no
 * reader here throws for a missing key. The writers always emit every key, with JSON null for
 * absent values, in RESPONSE_NAMES order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UserAdPropertiesFragmentImpl_ResponseAdapter {
  public object UserAdPropertiesFragment : Adapter<tv.twitch.gql.fragment.UserAdPropertiesFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("prerollFreeTimeSeconds", "adProperties")

    /**
     * Expects the reader to be inside the object already. The loop ends once selectName gives a
     * value other than 0 or 1; for example, {"prerollFreeTimeSeconds":30} sets only the first
     * field and leaves adProperties null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAdPropertiesFragment {
      var _prerollFreeTimeSeconds: Int? = null
      var _adProperties: tv.twitch.gql.fragment.UserAdPropertiesFragment.AdProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableIntAdapter reads a JSON number or null, so 30 becomes 30 and null stays null.
          0 -> _prerollFreeTimeSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _adProperties = AdProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAdPropertiesFragment(
        prerollFreeTimeSeconds = _prerollFreeTimeSeconds,
        adProperties = _adProperties
      )
    }

    /**
     * Both keys are always written; the nullable() wrapper writes a null adProperties as JSON null
     * instead of leaving the key out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAdPropertiesFragment,
    ) {
      writer.name("prerollFreeTimeSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.prerollFreeTimeSeconds)
      writer.name("adProperties")
      AdProperties.obj().nullable().toJson(writer, customScalarAdapters, value.adProperties)
    }
  }

  public object AdProperties : Adapter<tv.twitch.gql.fragment.UserAdPropertiesFragment.AdProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("disablePrerollsAbility")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAdPropertiesFragment.AdProperties {
      var _disablePrerollsAbility: tv.twitch.gql.fragment.UserAdPropertiesFragment.DisablePrerollsAbility? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing disablePrerollsAbility stays null, so an AdProperties may come back
          // with nothing inside it.
          0 -> _disablePrerollsAbility = DisablePrerollsAbility.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAdPropertiesFragment.AdProperties(
        disablePrerollsAbility = _disablePrerollsAbility
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAdPropertiesFragment.AdProperties,
    ) {
      writer.name("disablePrerollsAbility")
      DisablePrerollsAbility.obj().nullable().toJson(writer, customScalarAdapters, value.disablePrerollsAbility)
    }
  }

  public object DisablePrerollsAbility : Adapter<tv.twitch.gql.fragment.UserAdPropertiesFragment.DisablePrerollsAbility> {
    private val RESPONSE_NAMES: List<String> = listOf("hasDisablePrerollsAbilityAccess", "hasDisablePrerollsAbilityEnabled")

    /**
     * The two flags are independent nullable booleans; for example,
     * {"hasDisablePrerollsAbilityAccess":true} gives access = true and enabled = null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserAdPropertiesFragment.DisablePrerollsAbility {
      var _hasDisablePrerollsAbilityAccess: Boolean? = null
      var _hasDisablePrerollsAbilityEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasDisablePrerollsAbilityAccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasDisablePrerollsAbilityEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UserAdPropertiesFragment.DisablePrerollsAbility(
        hasDisablePrerollsAbilityAccess = _hasDisablePrerollsAbilityAccess,
        hasDisablePrerollsAbilityEnabled = _hasDisablePrerollsAbilityEnabled
      )
    }

    /**
     * Writes both flags into the object that AdProperties opened through obj(), using JSON null
     * for either flag that is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserAdPropertiesFragment.DisablePrerollsAbility,
    ) {
      writer.name("hasDisablePrerollsAbilityAccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasDisablePrerollsAbilityAccess)
      writer.name("hasDisablePrerollsAbilityEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasDisablePrerollsAbilityEnabled)
    }
  }
}
