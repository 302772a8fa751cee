/*
 * Converts FollowUserErrorCode between its enum form and the bare JSON string that carries it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FollowUserErrorCode

object FollowUserErrorCode_ResponseAdapter : Adapter<FollowUserErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserErrorCode {
    // The !! throws NullPointerException when the reader yields null, so this adapter is only for
    // non-null positions; nullable fields wrap it with nullable(), as the feed input adapters do
    // with their enum adapter.
    val rawValue = reader.nextString()!!
    return FollowUserErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowUserErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
