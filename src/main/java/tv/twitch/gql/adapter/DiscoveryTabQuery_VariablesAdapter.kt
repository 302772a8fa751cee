/*
 * Writes the DiscoveryTabQuery variables as JSON name/value pairs into the current object, and
 * refuses to read them back. The required variables are written unconditionally, in a fixed order.
 * The two Optional variables are written only when Present. The one exception is
 * includeClipIsFeatured, which is sent as false when it is absent and the adapter context asks for
 * default boolean values.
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
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.DiscoveryTabQuery
import tv.twitch.gql.type.Cursor

object DiscoveryTabQuery_VariablesAdapter: Adapter<DiscoveryTabQuery> {
  /**
   * Variables only go out with a request, so decoding them throws an IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery = throw
      IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DiscoveryTabQuery,
  ) {
    writer.name("requestId")
    StringAdapter.toJson(writer, customScalarAdapters, value.requestId)
    writer.name("language")
    StringAdapter.toJson(writer, customScalarAdapters, value.language)
    writer.name("langWeightedCCU")
    BooleanAdapter.toJson(writer, customScalarAdapters,
        value.langWeightedCCU)
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters,
        value.includesFreeformTags)
    writer.name("includeGuestStarSessionDetails")
    BooleanAdapter.toJson(writer, customScalarAdapters,
        value.includeGuestStarSessionDetails)
    // A Present value is written as it is, including Present(null) as JSON null. An Absent value
    // is left out unless serializeVariablesWithDefaultBooleanValues is set, in which case false is
    // written.
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeClipIsFeatured)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.toJson(writer, customScalarAdapters,
          false)
    }
    // An absent shelfCursor is simply left out, with no default. A present one is written by
    // whatever adapter customScalarAdapters holds for the Cursor scalar, wrapped so that null is
    // allowed.
    if (value.shelfCursor is Optional.Present) {
      writer.name("shelfCursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters,
          value.shelfCursor)
    }
    writer.name("includeFeaturedStreams")
    BooleanAdapter.toJson(writer, customScalarAdapters,
        value.includeFeaturedStreams)
    writer.name("shelfItemsCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.shelfItemsCount)
  }
}
