/*
 * Maps ShareViewerMilestoneErrorCode to and from a JSON string: fromJson passes the text it reads
 * to safeValueOf, and toJson writes the enum's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ShareViewerMilestoneErrorCode

object ShareViewerMilestoneErrorCode_ResponseAdapter : Adapter<ShareViewerMilestoneErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShareViewerMilestoneErrorCode {
    // A null from nextString is rejected here by the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return ShareViewerMilestoneErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShareViewerMilestoneErrorCode) {
    writer.value(value.rawValue)
  }
}
