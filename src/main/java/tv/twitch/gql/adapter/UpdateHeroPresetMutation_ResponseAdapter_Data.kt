package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateHeroPresetMutation

/**
 * Adapter for the hero-preset mutation's data. A missing or null updateChannelHomePreferences
 * gives a Data with a null field instead of an error.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateHeroPresetMutation_ResponseAdapter_Data : Adapter<UpdateHeroPresetMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("updateChannelHomePreferences")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Data {
    var _updateChannelHomePreferences: UpdateHeroPresetMutation.UpdateChannelHomePreferences? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Repeated keys are not rejected: the last one replaces the earlier value.
        0 -> _updateChannelHomePreferences = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_UpdateChannelHomePreferences)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UpdateHeroPresetMutation.Data(
      updateChannelHomePreferences = _updateChannelHomePreferences
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateHeroPresetMutation.Data,
  ) {
    // The written name must match the entry in RESPONSE_NAMES so that this output reads back
    // through fromJson.
    writer.name("updateChannelHomePreferences")
    Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_UpdateChannelHomePreferences)).toJson(writer, customScalarAdapters, value.updateChannelHomePreferences)
  }
}
