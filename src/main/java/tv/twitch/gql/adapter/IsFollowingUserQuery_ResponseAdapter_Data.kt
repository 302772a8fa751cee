package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.IsFollowingUserQuery

/**
 * Root data for the user query; only "user" is read here.
 */
public object `IsFollowingUserQuery_ResponseAdapter$Data` : Adapter<IsFollowingUserQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("user")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IsFollowingUserQuery.Data {
    var user: IsFollowingUserQuery.User? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the whole user object. The User adapter depends on this because it
        // calls rewind() to read the same fields again for its fragment.
        0 -> user = `IsFollowingUserQuery_ResponseAdapter$User`.obj(true).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return IsFollowingUserQuery.Data(
      user = user
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFollowingUserQuery.Data,
  ) {
    writer.name("user")
    `IsFollowingUserQuery_ResponseAdapter$User`.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.user)
  }
}
