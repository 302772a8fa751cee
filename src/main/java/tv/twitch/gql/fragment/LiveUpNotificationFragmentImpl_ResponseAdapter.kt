/*
 * Reads and writes the live-up notification fragment as a flat JSON object with two optional
 * fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object LiveUpNotificationFragmentImpl_ResponseAdapter {
  public object LiveUpNotificationFragment : Adapter<tv.twitch.gql.fragment.LiveUpNotificationFragment> {
    /**
     * These indexes match the when branches below; reordering one without the other would swap the
     * two fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("isDefault", "liveUpNotification")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.LiveUpNotificationFragment {
      var _isDefault: Boolean? = null
      var _liveUpNotification: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable adapters accept a JSON null, and an absent key leaves the local null, so
          // no missing field makes this fromJson fail.
          0 -> _isDefault = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _liveUpNotification = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.LiveUpNotificationFragment(
        isDefault = _isDefault,
        liveUpNotification = _liveUpNotification
      )
    }

    /**
     * Writes both names on every call and emits null for an unset field, so the output always has
     * the same two keys.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.LiveUpNotificationFragment,
    ) {
      writer.name("isDefault")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDefault)
      writer.name("liveUpNotification")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.liveUpNotification)
    }
  }
}
