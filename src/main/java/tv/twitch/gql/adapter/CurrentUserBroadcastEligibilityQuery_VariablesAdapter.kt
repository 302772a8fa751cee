/*
 * Writes CurrentUserBroadcastEligibilityQuery's only variable, context, into the request's
 * variables object; fromJson always throws because reading variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.CurrentUserBroadcastEligibilityQuery
import tv.twitch.gql.type.adapter.StreamKeyContext_InputAdapter

object CurrentUserBroadcastEligibilityQuery_VariablesAdapter : Adapter<CurrentUserBroadcastEligibilityQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUserBroadcastEligibilityQuery,
  ) {
    // Optional.Absent leaves "context" out of the JSON entirely, while Optional.Present(null)
    // writes "context":null, and this check keeps the two cases distinct.
    if (value.context is Optional.Present) {
      writer.name("context")
      // present() unwraps the Optional, nullable() handles a null inside it, and obj() wraps
      // StreamKeyContext_InputAdapter's fields in their own JSON object.
      StreamKeyContext_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.context)
    }
  }
}
