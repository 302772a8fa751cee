package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PreferredLanguageTagAndDisplayNameQuery

/**
 * Converts the data object's one field. No begin or end call is made here, so the reader or writer
 * must already be inside the object.
 */
public object PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter_Data : Adapter<PreferredLanguageTagAndDisplayNameQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("user")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PreferredLanguageTagAndDisplayNameQuery.Data {
    var _user: PreferredLanguageTagAndDisplayNameQuery.User? = null

    while (true) {
      // Index 0 is RESPONSE_NAMES[0], and any other result ends the loop, so an absent user stays
      // null.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _user =
            PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter_User.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PreferredLanguageTagAndDisplayNameQuery.Data(
      user = _user
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PreferredLanguageTagAndDisplayNameQuery.Data,
  ) {
    writer.name("user")
    PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter_User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
  }
}
