/*
 * Reads and writes ChatModerationSettingsFragment as the fields of a JSON object. One name list
 * fixes both the indices used when reading and the order used when writing. Reading collects each
 * field into a nullable local and then builds the data class, which requires only the two Boolean
 * flags.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ChatModerationSettingsFragmentImpl_ResponseAdapter {
  object ChatModerationSettingsFragment : Adapter<tv.twitch.gql.fragment.ChatModerationSettingsFragment> {
    /**
     * The order here must match the when branches below. Reordering the list without the branches
     * would assign values to the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "followersOnlyDurationMinutes",
      "isEmoteOnlyModeEnabled",
      "slowModeDurationSeconds",
      "isSubscribersOnlyModeEnabled"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatModerationSettingsFragment {
      var _followersOnlyDurationMinutes: Int? = null
      var _isEmoteOnlyModeEnabled: Boolean? = null
      var _slowModeDurationSeconds: Int? = null
      var _isSubscribersOnlyModeEnabled: Boolean? = null
      // Loops until selectName returns something other than a listed index. Fields can come in any
      // order, and a repeated name keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both duration fields use nullable adapters, so a JSON null and an absent key both
          // leave them null.
          0 -> _followersOnlyDurationMinutes = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isEmoteOnlyModeEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _slowModeDurationSeconds = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _isSubscribersOnlyModeEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, an object holding only isEmoteOnlyModeEnabled true and
      // isSubscribersOnlyModeEnabled false yields two null durations. Dropping either flag makes
      // its !! throw a NullPointerException.
      return tv.twitch.gql.fragment.ChatModerationSettingsFragment(
        followersOnlyDurationMinutes = _followersOnlyDurationMinutes,
        isEmoteOnlyModeEnabled = _isEmoteOnlyModeEnabled!!,
        slowModeDurationSeconds = _slowModeDurationSeconds,
        isSubscribersOnlyModeEnabled = _isSubscribersOnlyModeEnabled!!
      )
    }

    /**
     * Emits all four keys every time and writes null for unset durations.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.ChatModerationSettingsFragment) {
      writer.name("followersOnlyDurationMinutes")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.followersOnlyDurationMinutes)
      writer.name("isEmoteOnlyModeEnabled")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteOnlyModeEnabled)
      writer.name("slowModeDurationSeconds")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.slowModeDurationSeconds)
      writer.name("isSubscribersOnlyModeEnabled")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribersOnlyModeEnabled)
    }
  }
}
