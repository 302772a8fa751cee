package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.IsFollowingGameQuery

public object `IsFollowingGameQuery_ResponseAdapter$Self` : Adapter<IsFollowingGameQuery.Self> {
  private val RESPONSE_NAMES: List<String> = listOf("follow")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IsFollowingGameQuery.Self {
    // A missing or null "follow" leaves this null. Only a present object reaches the Follow
    // adapter, and that adapter requires followedAt.
    var follow: IsFollowingGameQuery.Follow? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> follow = `IsFollowingGameQuery_ResponseAdapter$Follow`.obj(false).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return IsFollowingGameQuery.Self(
      follow = follow
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFollowingGameQuery.Self,
  ) {
    writer.name("follow")
    // nullable() writes JSON null for a null value, so the output always carries the "follow" key.
    `IsFollowingGameQuery_ResponseAdapter$Follow`.obj(false).nullable().toJson(writer,
        customScalarAdapters, value.follow)
  }
}
