/*
 * Writes the variables of TabletHomeRowChannelRecsQuery as JSON. first is written only when it is
 * Optional.Present, and recRequestID, recLocation and recContext are written on every call.
 * fromJson always throws because these variables are only ever written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.TabletHomeRowChannelRecsQuery
import tv.twitch.gql.type.adapter.RecommendationsContext_InputAdapter

object TabletHomeRowChannelRecsQuery_VariablesAdapter : Adapter<TabletHomeRowChannelRecsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery) {
        val __first = value.first
      // An Absent first leaves the key out, while Present(null) writes "first": null.
      if (__first is Optional.Present) {
        writer.name("first")
        Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, __first)
      }
        writer.name("recRequestID")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.recRequestID)
        writer.name("recLocation")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.recLocation)
        writer.name("recContext")
        // recContext has no nullable or Optional wrapper, so it is always written as a nested
        // object by the input adapter.
        Adapters.obj(RecommendationsContext_InputAdapter).toJson(writer, customScalarAdapters, value.recContext)
    }
}
