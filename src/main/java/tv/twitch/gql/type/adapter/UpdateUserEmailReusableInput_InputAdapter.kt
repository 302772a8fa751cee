/*
 * Sends UpdateUserEmailReusableInput as two required fields: a boolean through BooleanAdapter and
 * userID through StringAdapter. Reading this type always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateUserEmailReusableInput

object UpdateUserEmailReusableInput_InputAdapter : Adapter<UpdateUserEmailReusableInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserEmailReusableInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserEmailReusableInput) {
    // The key keeps its leading capital exactly as written. Renaming the Kotlin property must not
    // change this string, because the string is what goes on the wire.
    writer.name("IsEmailReusable")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.IsEmailReusable)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
