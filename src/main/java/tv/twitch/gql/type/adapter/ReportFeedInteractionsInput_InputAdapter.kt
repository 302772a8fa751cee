/*
 * Serializes a ReportFeedInteractionsInput into the name/value pairs of a GraphQL input object,
 * and rejects any attempt to read one back. toJson writes sessionID, context, interactions and
 * feedLocation on every call, in that order. It hands each nested value to that value's own
 * adapter and adds ingress only when the caller supplied it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ReportFeedInteractionsInput

object ReportFeedInteractionsInput_InputAdapter : Adapter<ReportFeedInteractionsInput> {
  /**
   * There is no decoding path: any call throws IllegalStateException, whatever the reader holds.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReportFeedInteractionsInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReportFeedInteractionsInput,
  ) {
    writer.name("sessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sessionID)
    writer.name("context")
    RecommendationsContext_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.context)
    writer.name("interactions")
    // obj() puts object braces around each nested element's fields, and list() writes them as a
    // JSON array in list order; an empty list becomes [].
    FeedInteractionInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.interactions)
    writer.name("feedLocation")
    FeedLocation_ResponseAdapter.toJson(writer, customScalarAdapters, value.feedLocation)
    // If ingress is Absent, the key is left out. Present(null) still writes the key with a JSON
    // null, because present() unwraps the Optional and nullable() lets null through.
    if (value.ingress is Optional.Present) {
      writer.name("ingress")
      Ingress_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.ingress)
    }
  }
}
