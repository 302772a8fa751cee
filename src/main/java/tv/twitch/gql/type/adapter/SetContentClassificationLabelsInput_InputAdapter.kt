/*
 * Serializes SetContentClassificationLabelsInput by delegating. contentID is written as a string,
 * contentType through the ContentClassificationLabelContentType response adapter, and the label
 * list through the per-label input adapter; parsing is rejected with IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.SetContentClassificationLabelsInput

object SetContentClassificationLabelsInput_InputAdapter : Adapter<SetContentClassificationLabelsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetContentClassificationLabelsInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetContentClassificationLabelsInput) {
    writer.name("contentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentID)
    writer.name("contentType")
    ContentClassificationLabelContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.contentType)
    writer.name("contentClassificationLabels")
    // obj() opens and closes a JSON object around each label's members, because the label adapter
    // writes no braces itself, and list() puts those objects in one array, so two labels give
    // [{...},{...}].
    SetContentClassificationLabelToUpdateInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.contentClassificationLabels)
  }
}
