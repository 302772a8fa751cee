package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserEmotesQuery

/**
 * Reads and writes the currentUser object. The id field is required, and emoteSets may be null.
 */
public object `UserEmotesQuery_ResponseAdapter$CurrentUser` : Adapter<UserEmotesQuery.CurrentUser> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "emoteSets")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserEmotesQuery.CurrentUser {
    var _id: String? = null
    var emoteSets: List<UserEmotesQuery.EmoteSet>? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        // Each set is read with obj(true), which buffers it, because the EmoteSet adapter rewinds
        // the reader to read its fragment.
        1 -> emoteSets = `UserEmotesQuery_ResponseAdapter$EmoteSet`.obj(
            true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws if the response had no id.
    return UserEmotesQuery.CurrentUser(
      id = _id!!,
      emoteSets = emoteSets
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserEmotesQuery.CurrentUser
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("emoteSets")
    `UserEmotesQuery_ResponseAdapter$EmoteSet`.obj(
        true).list().nullable().toJson(writer, customScalarAdapters, value.emoteSets)
  }
}
