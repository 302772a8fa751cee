/*
 * Writes a PersonalSectionInput as request input: two optional context fields appear only when
 * Present, followed by the required sectionInputs list. Parsing it from JSON is not supported and
 * throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.PersonalSectionInput

object PersonalSectionInput_InputAdapter : Adapter<PersonalSectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PersonalSectionInput,
  ) {
    if (value.contextChannelName is Optional.Present) {
      writer.name("contextChannelName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.contextChannelName)
    }

    if (value.recommendationContext is Optional.Present) {
      writer.name("recommendationContext")
      // The nested recommendation context is written as its own JSON object via obj(); nullable()
      // lets Present(null) produce a null value instead of an object.
      RecommendationsContext_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.recommendationContext)
    }

    writer.name("sectionInputs")
    // sectionInputs is required and non-null: each element is an enum written through its response
    // adapter into a JSON array, and an empty list writes [].
    PersonalSectionType_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.sectionInputs)
  }
}
