/*
 * Writes an UpdateUserInput as GraphQL request JSON and throws if asked to read one. Only userID
 * is required, and it is written last on every call. Each of the five optional fields is written
 * before it, and only when Optional.Present. The caller must open the JSON object before toJson
 * and close it after.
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

import tv.twitch.gql.type.UpdateUserInput

public object UpdateUserInput_InputAdapter : Adapter<UpdateUserInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserInput {
    // Always throws IllegalStateException; only toJson can be used for this type.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserInput,
  ) {
    // An Absent field is omitted entirely, while Present(null) writes the name with a null value,
    // for example deletePhoneNumber: null.
    if (value.deletePhoneNumber is Optional.Present) {
      writer.name("deletePhoneNumber")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.deletePhoneNumber)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    if (value.displayName is Optional.Present) {
      writer.name("displayName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.displayName)
    }
    if (value.email is Optional.Present) {
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.includeVerificationCode is Optional.Present) {
      writer.name("includeVerificationCode")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeVerificationCode)
    }

    // Written unconditionally with the non-null StringAdapter, after all the optional fields.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
