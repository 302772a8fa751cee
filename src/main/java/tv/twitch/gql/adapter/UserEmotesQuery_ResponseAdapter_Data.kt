package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserEmotesQuery

/**
 * Top-level data object with only currentUser. An absent field and a JSON null both give a null
 * currentUser.
 */
public object `UserEmotesQuery_ResponseAdapter$Data` : Adapter<UserEmotesQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("currentUser")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserEmotesQuery.Data
      {
    var currentUser: UserEmotesQuery.CurrentUser? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Not buffered, since the CurrentUser adapter never rewinds the reader.
        0 -> currentUser = `UserEmotesQuery_ResponseAdapter$CurrentUser`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return UserEmotesQuery.Data(
      currentUser = currentUser
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserEmotesQuery.Data
  ) {
    // The key is always written, with null when currentUser is null.
    writer.name("currentUser")
    `UserEmotesQuery_ResponseAdapter$CurrentUser`.obj().nullable().toJson(writer, customScalarAdapters,
        value.currentUser)
  }
}
