package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import tv.twitch.gql.PreferredLanguageTagAndDisplayNameQuery
import tv.twitch.gql.type.LanguageTag
import tv.twitch.gql.type.adapter.LanguageTag_ResponseAdapter

/**
 * Handles only preferredLanguageTag. obj() at the call site opens and closes the surrounding
 * object.
 */
public object PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter_Settings : Adapter<PreferredLanguageTagAndDisplayNameQuery.Settings> {
  private val RESPONSE_NAMES: List<String> = listOf("preferredLanguageTag")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PreferredLanguageTagAndDisplayNameQuery.Settings {
    var _preferredLanguageTag: LanguageTag? = null

    // Fields may arrive in any order. A repeated key overwrites the earlier value, and if the loop
    // ends without one the tag stays null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _preferredLanguageTag =
            LanguageTag_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PreferredLanguageTagAndDisplayNameQuery.Settings(
      preferredLanguageTag = _preferredLanguageTag
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PreferredLanguageTagAndDisplayNameQuery.Settings,
  ) {
    // A null tag is written as an explicit JSON null, not left out.
    writer.name("preferredLanguageTag")
    LanguageTag_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.preferredLanguageTag)
  }
}
