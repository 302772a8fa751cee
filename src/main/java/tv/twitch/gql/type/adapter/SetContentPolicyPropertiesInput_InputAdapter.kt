/*
 * Writes a SetContentPolicyPropertiesInput as JSON name/value pairs for a request; reading one
 * throws. contentType, contentID and userID are written on every call, while hasBrandedContent and
 * ownerID appear only when Present.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SetContentPolicyPropertiesInput

object SetContentPolicyPropertiesInput_InputAdapter : Adapter<SetContentPolicyPropertiesInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SetContentPolicyPropertiesInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetContentPolicyPropertiesInput,
  ) {
    // This check comes first, so when hasBrandedContent is Present it is the first key written,
    // ahead of the required contentType.
    if (value.hasBrandedContent is Optional.Present) {
      writer.name("hasBrandedContent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.hasBrandedContent)
    }
    writer.name("contentType")
    // contentType has no Optional wrapper. Its encoding is left entirely to
    // ContentPolicyPropertiesContentType_ResponseAdapter.
    ContentPolicyPropertiesContentType_ResponseAdapter.toJson(writer, customScalarAdapters,
        value.contentType)
    writer.name("contentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentID)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    // With ownerID Absent no key is written; with Present(null) the output contains "ownerID":
    // null.
    if (value.ownerID is Optional.Present) {
      writer.name("ownerID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.ownerID)
    }
  }
}
