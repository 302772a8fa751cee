/*
 * Writes the variables of StreamModelFromNameQuery. channelName is optional and is written only
 * when set, while includesFreeformTags is always written as a boolean. Parsing variables throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.StreamModelFromNameQuery

object StreamModelFromNameQuery_VariablesAdapter : Adapter<StreamModelFromNameQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelFromNameQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamModelFromNameQuery) {
    // An Optional.Absent channelName leaves the key out entirely. Optional.Present(null) still
    // writes the key with a JSON null, because present() unwraps the value for
    // NullableStringAdapter.
    if (value.channelName is Optional.Present) {
      writer.name("channelName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelName)
    }
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
  }
}
