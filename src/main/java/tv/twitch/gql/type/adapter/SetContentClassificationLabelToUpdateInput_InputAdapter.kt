/*
 * Serializes SetContentClassificationLabelToUpdateInput, one label ID with its enabled flag, as
 * input object members. SetContentClassificationLabelsInput_InputAdapter also uses it for each
 * element through obj().list().
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetContentClassificationLabelToUpdateInput

object SetContentClassificationLabelToUpdateInput_InputAdapter : Adapter<SetContentClassificationLabelToUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetContentClassificationLabelToUpdateInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * Writes only the two members. The obj() wrapper used by the list caller supplies the braces, so
   * calling this directly needs an object that is already open.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetContentClassificationLabelToUpdateInput) {
    writer.name("contentClassificationLabelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentClassificationLabelID)
    writer.name("isEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
  }
}
