package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GetUserProfileQuery
import tv.twitch.gql.type.HeroPreset
import tv.twitch.gql.type.adapter.HeroPreset_ResponseAdapter

object `GetUserProfileQuery_ResponseAdapter$Preferences` : Adapter<GetUserProfileQuery.Preferences> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "heroPreset",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Preferences {
    var _heroPreset_: HeroPreset? = null
    // The label makes the break inside when leave the while loop.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _heroPreset_ = HeroPreset_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // heroPreset is required: if the key never appears, the !! throws NullPointerException and
    // parsing of the whole response fails.
    return GetUserProfileQuery.Preferences(
      heroPreset = _heroPreset_!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Preferences) {
    writer.name("heroPreset")
    HeroPreset_ResponseAdapter.toJson(writer, customScalarAdapters, value.heroPreset)
  }
}
