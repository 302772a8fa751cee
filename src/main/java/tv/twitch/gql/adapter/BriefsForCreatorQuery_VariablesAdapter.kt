/*
 * Writes BriefsForCreatorQuery variables as JSON. Each variable is an Optional and is written only
 * when Present, so a query with every variable Absent produces no keys. Reading variables back is
 * not supported and throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.BriefsForCreatorQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.StoryFeatureCapability_ResponseAdapter

object BriefsForCreatorQuery_VariablesAdapter : Adapter<BriefsForCreatorQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForCreatorQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BriefsForCreatorQuery,
  ) {
    // An Absent first is left out entirely, while Present(null) is written as JSON null through
    // NullableIntAdapter.
    if (value.first is Optional.Present) {
      writer.name("first")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      // after is a Cursor custom scalar held as a String. Its serializer is looked up in
      // customScalarAdapters by Cursor.type instead of being a fixed adapter.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.after)
    }
    if (value.capabilities is Optional.Present) {
      writer.name("capabilities")
      // Both the list and each element may be null here, because nullable() wraps the element
      // adapter before list() and the list again after it. Each element is written by
      // StoryFeatureCapability_ResponseAdapter.
      StoryFeatureCapability_ResponseAdapter.nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.capabilities)
    }
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      // When sent, the flag is a plain true or false, because the inner BooleanAdapter is not
      // nullable.
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
