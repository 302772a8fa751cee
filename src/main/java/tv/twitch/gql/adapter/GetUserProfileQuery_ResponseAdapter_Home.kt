package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetUserProfileQuery

/**
 * Adapter for home, whose only field is the optional preferences object.
 */
object `GetUserProfileQuery_ResponseAdapter$Home` : Adapter<GetUserProfileQuery.Home> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "preferences",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Home {
    var _preferences: GetUserProfileQuery.Preferences? = null
    while (true) {
      // Any result other than 0 ends the loop, so an absent preferences key leaves the value null.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _preferences = `GetUserProfileQuery_ResponseAdapter$Preferences`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetUserProfileQuery.Home(
      preferences = _preferences
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Home) {
    writer.name("preferences")
    // A null preferences is written as JSON null; the key itself is always emitted.
    `GetUserProfileQuery_ResponseAdapter$Preferences`.obj().nullable().toJson(writer, customScalarAdapters, value.preferences)
  }
}
