package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserForActivityFeedQuery

/**
 * Wraps the follower relation. The follower is null when the field is absent or null.
 */
public object `UserForActivityFeedQuery_ResponseAdapter$Self` : Adapter<UserForActivityFeedQuery.Self> {
  private val RESPONSE_NAMES: List<String> = listOf("follower")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserForActivityFeedQuery.Self
      {
    var follower: UserForActivityFeedQuery.Follower? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Not buffered, since the Follower adapter never rewinds the reader.
        0 -> follower = `UserForActivityFeedQuery_ResponseAdapter$Follower`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return UserForActivityFeedQuery.Self(
      follower = follower
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserForActivityFeedQuery.Self
  ) {
    // The key is always written, with null when there is no follower.
    writer.name("follower")
    `UserForActivityFeedQuery_ResponseAdapter$Follower`.obj().nullable().toJson(writer, customScalarAdapters,
        value.follower)
  }
}
