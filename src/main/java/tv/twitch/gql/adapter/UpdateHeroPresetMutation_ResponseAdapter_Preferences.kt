package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateHeroPresetMutation
import tv.twitch.gql.type.HeroPreset
import tv.twitch.gql.type.adapter.HeroPreset_ResponseAdapter

/**
 * Adapter for Preferences. Unlike the nullable fields around it, heroPreset is required.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateHeroPresetMutation_ResponseAdapter_Preferences : Adapter<UpdateHeroPresetMutation.Preferences> {
  private val RESPONSE_NAMES: List<String> = listOf("heroPreset")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Preferences {
    var _heroPreset: HeroPreset? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // heroPreset is read as a single value through HeroPreset_ResponseAdapter, with no
        // nullable or object wrapper.
        0 -> _heroPreset = HeroPreset_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if heroPreset never appeared.
    return UpdateHeroPresetMutation.Preferences(
      heroPreset = _heroPreset!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateHeroPresetMutation.Preferences,
  ) {
    writer.name("heroPreset")
    HeroPreset_ResponseAdapter.toJson(writer, customScalarAdapters, value.heroPreset)
  }
}
