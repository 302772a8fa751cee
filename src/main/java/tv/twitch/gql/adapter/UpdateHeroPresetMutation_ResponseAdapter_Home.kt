package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateHeroPresetMutation

/**
 * Adapter for Home, which carries only preferences. It neither begins nor ends the object itself.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateHeroPresetMutation_ResponseAdapter_Home : Adapter<UpdateHeroPresetMutation.Home> {
  private val RESPONSE_NAMES: List<String> = listOf("preferences")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Home {
    var _preferences: UpdateHeroPresetMutation.Preferences? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // _nullable turns a JSON null into null, and _obj opens and closes the nested preferences
        // object around the inner adapter.
        0 -> _preferences = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_Preferences)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // preferences is nullable, so a missing key is accepted.
    return UpdateHeroPresetMutation.Home(
      preferences = _preferences
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateHeroPresetMutation.Home,
  ) {
    writer.name("preferences")
    Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter_Preferences)).toJson(writer, customScalarAdapters, value.preferences)
  }
}
