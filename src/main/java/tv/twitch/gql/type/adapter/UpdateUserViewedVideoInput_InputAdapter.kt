/*
 * Writes UpdateUserViewedVideoInput for sending. Reading it always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateUserViewedVideoInput

object UpdateUserViewedVideoInput_InputAdapter : Adapter<UpdateUserViewedVideoInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserViewedVideoInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * The four fields are required and written on every call in this order: position as a JSON
   * integer through IntAdapter, userID and videoID as strings, and videoType as the enum's
   * rawValue through VideoType_ResponseAdapter.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserViewedVideoInput) {
    writer.name("position")
    IntAdapter.toJson(writer, customScalarAdapters, value.position)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("videoID")
    StringAdapter.toJson(writer, customScalarAdapters, value.videoID)
    writer.name("videoType")
    VideoType_ResponseAdapter.toJson(writer, customScalarAdapters, value.videoType)
  }
}
