/*
 * Writes the variables of StreamsForGameQuery as JSON fields, in a fixed order, to be sent with
 * the query. Each Optional variable is written only when it is Optional.Present, so an Absent
 * value leaves its key out while Present(null) writes an explicit null. The two Boolean variables
 * have no Optional wrapper and are written on every call. Reading is not supported, and fromJson
 * always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamsForGameQuery
import tv.twitch.gql.type.adapter.RecommendationsContext_InputAdapter

object StreamsForGameQuery_VariablesAdapter : Adapter<StreamsForGameQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamsForGameQuery {
        // Variables only travel to the server, so there is no JSON to parse back into a query.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamsForGameQuery) {
        val __name = value.name
      // Example: name = Optional.Absent writes nothing, while Optional.Present(null) writes
      // "name": null through the nullable String adapter.
      if (__name is Optional.Present) {
        writer.name("name")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, __name)
      }
        val __first = value.first
      if (__first is Optional.Present) {
        writer.name("first")
        Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, __first)
      }
        val __cursor = value.cursor
      if (__cursor is Optional.Present) {
        writer.name("cursor")
        // Cursor is a custom scalar, so its adapter is looked up in customScalarAdapters by the
        // Cursor type and used as a String adapter; the nullable wrapper lets a present null
        // through.
        Adapters.present(Adapters.nullable(customScalarAdapters.responseAdapterFor<String>(tv.twitch.gql.type.Cursor.type))).toJson(writer, customScalarAdapters, __cursor)
      }
        val __languages = value.languages
      if (__languages is Optional.Present) {
        writer.name("languages")
        // Each list element goes through the Language adapter; the list itself may be null, but
        // its items have no nullable wrapper.
        Adapters.present(Adapters.nullable(Adapters.list(tv.twitch.gql.type.adapter.Language_ResponseAdapter))).toJson(writer, customScalarAdapters, __languages)
      }
        val __tags = value.tags
      if (__tags is Optional.Present) {
        writer.name("tags")
        Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer, customScalarAdapters, __tags)
      }
        val __freeformTags = value.freeformTags
      if (__freeformTags is Optional.Present) {
        writer.name("freeformTags")
        Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer, customScalarAdapters, __freeformTags)
      }
        // A required Boolean with no Optional wrapper, so this key is written on every call.
        writer.name("includesFreeformTags")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
        val __sort = value.sort
      if (__sort is Optional.Present) {
        writer.name("sort")
        Adapters.present(Adapters.nullable(tv.twitch.gql.type.adapter.StreamSort_ResponseAdapter)).toJson(writer, customScalarAdapters, __sort)
      }
        val __requestID = value.requestID
      if (__requestID is Optional.Present) {
        writer.name("requestID")
        Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, __requestID)
      }
        val __recommendationsContext = value.recommendationsContext
      if (__recommendationsContext is Optional.Present) {
        writer.name("recommendationsContext")
        // The input object is written as a nested JSON object by its own input adapter, or as null
        // when the present value is null.
        Adapters.present(Adapters.nullable(Adapters.obj(RecommendationsContext_InputAdapter))).toJson(writer, customScalarAdapters, __recommendationsContext)
      }
        writer.name("includeGuestStarSessionDetails")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeGuestStarSessionDetails)
    }
}
