package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserForActivityFeedQuery

/**
 * Top-level data for UserForActivityFeedQuery. The user is null when the field is absent or null
 * in the response.
 */
public object `UserForActivityFeedQuery_ResponseAdapter$Data` : Adapter<UserForActivityFeedQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("user")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserForActivityFeedQuery.Data
      {
    var user: UserForActivityFeedQuery.User? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Uses obj(true), which buffers the object, because the User adapter rewinds the reader to
        // read its fragment.
        0 -> user = `UserForActivityFeedQuery_ResponseAdapter$User`.obj(
            true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UserForActivityFeedQuery.Data(
      user = user
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserForActivityFeedQuery.Data
  ) {
    writer.name("user")
    // Written with the same buffered, nullable wrapper used for reading.
    `UserForActivityFeedQuery_ResponseAdapter$User`.obj(
        true).nullable().toJson(writer, customScalarAdapters, value.user)
  }
}
