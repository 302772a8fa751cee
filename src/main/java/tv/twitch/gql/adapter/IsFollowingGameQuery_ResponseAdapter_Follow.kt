package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.IsFollowingGameQuery
import tv.twitch.gql.type.Time

/**
 * These methods work on the fields only; the obj() wrapper at the call site opens and closes the
 * surrounding JSON object.
 */
public object `IsFollowingGameQuery_ResponseAdapter$Follow` : Adapter<IsFollowingGameQuery.Follow> {
  private val RESPONSE_NAMES: List<String> = listOf("followedAt")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IsFollowingGameQuery.Follow {
    var followedAt: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Time is a custom scalar, read as a String through the adapter registered for Time.type.
        0 -> followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return IsFollowingGameQuery.Follow(
      followedAt = followedAt!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFollowingGameQuery.Follow,
  ) {
    writer.name("followedAt")
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters,
        value.followedAt)
  }
}
