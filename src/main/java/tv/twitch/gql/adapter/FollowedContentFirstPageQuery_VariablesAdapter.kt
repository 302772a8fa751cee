/*
 * Serializes the variables of FollowedContentFirstPageQuery into the request's JSON variables
 * object and only writes, never reads. The required variables are always written, in a fixed
 * order. The two Optional ones are written only when they are Present, so an Absent value leaves
 * its key out of the JSON entirely instead of sending null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.FollowedContentFirstPageQuery
import tv.twitch.gql.type.Cursor

object FollowedContentFirstPageQuery_VariablesAdapter : Adapter<FollowedContentFirstPageQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery {
    // Variables only travel from client to server, so any attempt to read them back from JSON is
    // rejected outright.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowedContentFirstPageQuery,
  ) {
    writer.name("streamsLimit")
    IntAdapter.toJson(writer, customScalarAdapters, value.streamsLimit)
    // An Absent cursor leaves the key out. A present cursor is written through whatever adapter is
    // registered for the Cursor custom scalar, typed here as String.
    if (value.streamsCursor is Optional.Present) {
      writer.name("streamsCursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).present().toJson(writer, customScalarAdapters, value.streamsCursor)
    }
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    writer.name("includeGuestStarSessionDetails")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeGuestStarSessionDetails)
    writer.name("shouldGetFeaturedClips")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldGetFeaturedClips)
    // Present(null) still writes the key with a JSON null, which is not the same as leaving the
    // key out when the value is Absent.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
    writer.name("requestId")
    StringAdapter.toJson(writer, customScalarAdapters, value.requestId)
  }
}
