package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateHeroPresetMutation

/**
 * Adapter for Channel and its single home field. Fields are read in any order and written back in
 * RESPONSE_NAMES order.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateHeroPresetMutation_ResponseAdapter_Channel : Adapter<UpdateHeroPresetMutation.Channel> {
  private val RESPONSE_NAMES: List<String> = listOf("home")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Channel {
    var _home: UpdateHeroPresetMutation.Home? = null
    while (true) {
      // 0 means "home", and any other result from selectName ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _home = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_Home)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UpdateHeroPresetMutation.Channel(
      home = _home
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateHeroPresetMutation.Channel,
  ) {
    // A null home is written as JSON null by the _nullable wrapper, not left out.
    writer.name("home")
    Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_Home)).toJson(writer, customScalarAdapters, value.home)
  }
}
