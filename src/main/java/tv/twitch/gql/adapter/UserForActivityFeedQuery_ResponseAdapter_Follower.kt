package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import tv.twitch.gql.UserForActivityFeedQuery
import tv.twitch.gql.type.Time

/**
 * Holds only followedAt, a Time scalar carried as a String.
 */
public object `UserForActivityFeedQuery_ResponseAdapter$Follower` : Adapter<UserForActivityFeedQuery.Follower> {
  private val RESPONSE_NAMES: List<String> = listOf("followedAt")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserForActivityFeedQuery.Follower {
    var followedAt: String? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Decoded by the adapter that customScalarAdapters holds for Time, so the format is set
        // there. A JSON null stays null.
        0 -> followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return UserForActivityFeedQuery.Follower(
      followedAt = followedAt
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserForActivityFeedQuery.Follower
  ) {
    writer.name("followedAt")
    // Written through the same Time adapter so the value keeps the form it was read in.
    customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer,
        customScalarAdapters, value.followedAt)
  }
}
