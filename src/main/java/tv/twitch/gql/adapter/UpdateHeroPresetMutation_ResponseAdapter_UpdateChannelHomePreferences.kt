package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateHeroPresetMutation

/**
 * Adapter for the updateChannelHomePreferences payload, whose only selected field is channel.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateHeroPresetMutation_ResponseAdapter_UpdateChannelHomePreferences :
    Adapter<UpdateHeroPresetMutation.UpdateChannelHomePreferences> {
  private val RESPONSE_NAMES: List<String> = listOf("channel")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.UpdateChannelHomePreferences {
    var _channel: UpdateHeroPresetMutation.Channel? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // selectName returns 0 for "channel", and any other result ends the loop. A repeated key
        // leaves the last value.
        0 -> _channel = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_Channel)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // channel is null if the key is missing or is explicitly JSON null.
    return UpdateHeroPresetMutation.UpdateChannelHomePreferences(
      channel = _channel
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateHeroPresetMutation.UpdateChannelHomePreferences,
  ) {
    writer.name("channel")
    // A null channel is written out as JSON null through _nullable.
    Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_Channel)).toJson(writer, customScalarAdapters, value.channel)
  }
}
