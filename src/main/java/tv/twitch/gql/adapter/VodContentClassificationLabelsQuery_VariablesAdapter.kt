/*
 * Writes the one variable of VodContentClassificationLabelsQuery, "vodId", as a string. fromJson
 * always throws IllegalStateException, since this adapter only serializes variables.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VodContentClassificationLabelsQuery

object VodContentClassificationLabelsQuery_VariablesAdapter : Adapter<VodContentClassificationLabelsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodContentClassificationLabelsQuery =
      throw IllegalStateException("Input type used in output position")

  /**
   * Only a key and a value are written here, with no beginObject or endObject, so the surrounding
   * object is opened elsewhere.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodContentClassificationLabelsQuery) {
    writer.name("vodId")
    StringAdapter.toJson(writer, customScalarAdapters, value.vodId)
  }
}
